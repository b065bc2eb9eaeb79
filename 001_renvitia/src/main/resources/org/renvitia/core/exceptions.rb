# Exception and its subclasses, Kernel#raise, Regexp and MatchData: the methods no Java node defines, over the
# primitives of core/exception and core/regexp.

module Kernel
  # raise; raise message; raise Class[, message[, backtrace]]; raise exception[, message[, backtrace]]; each
  # with cause: (else the cause is $!)
  def raise(exc = nil, message = nil, backtrace = nil, cause: (no_cause = true))
    if Primitive.nil?(exc)
      exc = $!
      exc = RuntimeError.new('unhandled exception') if Primitive.nil?(exc)
    elsif Primitive.is_a?(exc, String)
      exc = RuntimeError.new(exc)
    elsif !Primitive.respond_to?(exc, :exception, false)
      raise TypeError, 'exception class/object expected'
    elsif Primitive.nil?(message)
      exc = exc.exception
    else
      exc = exc.exception(message)
    end
    unless Primitive.is_a?(exc, Exception)
      raise TypeError, 'exception class/object expected'
    end
    Primitive.exception_set_custom_backtrace(exc, backtrace) unless Primitive.nil?(backtrace)
    current = no_cause ? $! : cause
    if (!no_cause || Primitive.nil?(exc.cause)) && !Primitive.equal?(current, exc)
      Primitive.exception_set_cause(exc, current)
    end
    Primitive.exception_capture_backtrace(exc, 1) unless Primitive.exception_backtrace?(exc)
    Primitive.vm_raise_exception(exc)
  end

  alias fail raise
end

class Exception
  def self.exception(message = nil)
    Primitive.nil?(message) ? new : new(message)
  end

  def exception(message = self)
    return self if Primitive.equal?(message, self)
    copy = dup
    Primitive.exception_set_message(copy, message)
    copy
  end

  def message
    to_s
  end

  def to_s
    message = Primitive.exception_message(self)
    if Primitive.nil?(message)
      Primitive.module_name(Primitive.class(self))
    else
      message.to_s
    end
  end

  def inspect
    class_name = Primitive.module_name(Primitive.class(self))
    string = to_s
    if string.size == 0
      class_name
    else
      "#<#{class_name}: #{string}>"
    end
  end

  def ==(other)
    return true if Primitive.equal?(self, other)
    Primitive.equal?(Primitive.class(self), Primitive.class(other)) &&
      message == other.message && backtrace == other.backtrace
  end

  def set_backtrace(backtrace)
    Primitive.exception_set_custom_backtrace(self, backtrace)
  end
end

class NameError
  def initialize(message = nil, name = nil, receiver: (no_receiver = true))
    super(message)
    Primitive.name_error_set_name(self, name)
    Primitive.name_error_set_receiver(self, receiver) unless no_receiver
  end
end

class NoMethodError
  def initialize(message = nil, name = nil, args = [], receiver: (no_receiver = true))
    super(message, name)
    Primitive.name_error_set_receiver(self, receiver) unless no_receiver
    Primitive.no_method_error_set_args(self, args)
  end
end

class SystemCallError
  # SystemCallError.new(message, errno), or SystemCallError.new(errno), is an instance of the Errno class of
  # the errno; Errno::EXXX.new(message) has the errno of its class. The message is the description of the
  # errno, then " - message".
  def self.new(message = nil, errno = nil)
    message, errno = nil, message if Primitive.equal?(self, SystemCallError) && Primitive.nil?(errno) && Primitive.is_a?(message, Integer)
    errno = self::Errno unless Primitive.equal?(self, SystemCallError)
    if Primitive.is_a?(errno, Integer)
      text = Primitive.nil?(message) ? '' : message.to_s
      Primitive.exception_errno_error(text, errno)
    else
      text = Primitive.nil?(message) ? 'unknown error' : "unknown error - #{message}"
      super(text)
    end
  end
end

class Regexp
  IGNORECASE = 1
  EXTENDED = 2
  MULTILINE = 4
  FIXEDENCODING = 16
  NOENCODING = 32

  # Regexp.union(pattern, ...) and Regexp.union([pattern, ...])
  def self.union(*patterns)
    patterns = patterns[0] if patterns.size == 1 && Primitive.is_a?(patterns[0], Array)
    return new('(?!)') if patterns.size == 0
    Truffle::RegexpOperations.union('', '|', *patterns)
  end

  def self.last_match(index = nil)
    match = Primitive.regexp_last_match_get(Primitive.caller_special_variables)
    return match if Primitive.nil?(index) || Primitive.nil?(match)
    match[index]
  end

  # Regexp.new(pattern, options = nil, kcode = nil): options an Integer, or true for IGNORECASE; a kcode of
  # "n" or "N" means NOENCODING.
  def initialize(pattern, options = nil, kcode = nil)
    if Primitive.is_a?(pattern, Regexp)
      compile(pattern.source, pattern.options)
    else
      if Primitive.is_a?(options, Integer)
        bits = options
      elsif Primitive.nil?(options) || Primitive.equal?(options, false)
        bits = 0
      else
        bits = IGNORECASE
      end
      if Primitive.is_a?(kcode, String) && (kcode == 'n' || kcode == 'N')
        bits = bits | NOENCODING
      end
      if !Primitive.is_a?(pattern, String) && !Primitive.respond_to?(pattern, :to_str, false)
        raise TypeError, "no implicit conversion of #{Primitive.class(pattern)} into String"
      end
      pattern = pattern.to_str unless Primitive.is_a?(pattern, String)
      compile(pattern, bits)
    end
  end

  def match(string, position = 0)
    match = Primitive.nil?(string) ? nil : search_from(string, position)
    Primitive.regexp_last_match_set(Primitive.caller_special_variables, match)
    match
  end

  def =~(string)
    match = Primitive.nil?(string) ? nil : search_from(string, 0)
    Primitive.regexp_last_match_set(Primitive.caller_special_variables, match)
    Primitive.nil?(match) ? nil : match.begin(0)
  end

  def ===(other)
    if Primitive.is_a?(other, String) || Primitive.is_a?(other, Symbol)
      match = search_from(other, 0)
    else
      match = nil
    end
    Primitive.regexp_last_match_set(Primitive.caller_special_variables, match)
    !Primitive.nil?(match)
  end

  # The MatchData of the first match in the string from the character position, or nil.
  def search_from(string, position)
    string = string.to_s if Primitive.is_a?(string, Symbol)
    if !Primitive.is_a?(string, String) && !Primitive.respond_to?(string, :to_str, false)
      raise TypeError, "no implicit conversion of #{Primitive.class(string)} into String"
    end
    string = string.to_str unless Primitive.is_a?(string, String)
    length = string.size
    position += length if position < 0
    return nil if position < 0 || position > length
    start = Primitive.string_byte_index_from_char_index(string, position)
    Primitive.regexp_match_in_region(self, string, start, string.bytesize, false, true, 0)
  end

  def names
    Primitive.regexp_names(self)
  end

  def encoding
    source.encoding
  end

  def ==(other)
    Primitive.is_a?(other, Regexp) && source == other.source && options == other.options
  end

  def eql?(other)
    self == other
  end

  def inspect
    flags = ''
    flags = "#{flags}m" if (options & MULTILINE) != 0
    flags = "#{flags}i" if (options & IGNORECASE) != 0
    flags = "#{flags}x" if (options & EXTENDED) != 0
    flags = "#{flags}n" if (options & NOENCODING) != 0
    # the source as to_s writes it (a / escaped), without its "(?mix:" or "(?flags-flags:" and ")"
    written = to_s
    "/#{written[(written[5] == ':' ? 6 : 7)..-2]}/#{flags}"
  end
end

class MatchData
  def begin(index)
    Primitive.match_data_begin(self, group_number(index))
  end

  def end(index)
    Primitive.match_data_end(self, group_number(index))
  end

  # The number of a group given by its number or its name.
  def group_number(index)
    return index unless Primitive.is_a?(index, String) || Primitive.is_a?(index, Symbol)
    names = self.names
    name = index.to_s
    i = 0
    i += 1 while i < names.size && names[i] != name
    raise IndexError, "undefined group name reference: #{index}" if i == names.size
    i + 1
  end
  private :group_number

  def string
    Primitive.match_data_get_source(self)
  end

  def names
    regexp.names
  end

  def to_s
    self[0]
  end

  def ==(other)
    Primitive.is_a?(other, MatchData) && string == other.string && regexp == other.regexp &&
      to_a == other.to_a
  end

  def inspect
    result = "#<MatchData #{self[0].inspect}"
    names = self.names
    i = 1
    while i < size
      result = "#{result} #{names.size > 0 ? names[i - 1] : i}:#{self[i].inspect}"
      i += 1
    end
    "#{result}>"
  end
end
