# String, Symbol, Encoding and Encoding::Converter: the Ruby methods that no Java node defines, over
# their core methods and primitives.

class String
  def inspect
    Primitive.string_escape(self)
  end

  def encoding
    Primitive.encoding_get_object_encoding(self)
  end

  def %(args)
    if Primitive.is_a?(args, Array)
      format(self, *args)
    else
      format(self, args)
    end
  end

  def upcase!
    Primitive.string_upcase!(self, 0)
  end

  def downcase!
    Primitive.string_downcase!(self, 0)
  end

  def upcase
    string = dup
    string.upcase!
    string
  end

  def downcase
    string = dup
    string.downcase!
    string
  end

  # Array#sort and String ranges compare with <=>; a Range of Strings steps with succ.
  def <=>(other)
    Primitive.string_cmp(self, other) if Primitive.is_a?(other, String)
  end

  def succ
    dup.succ!
  end

  def start_with?(*prefixes)
    prefixes.each do |prefix|
      size = prefix.bytesize
      return true if size <= bytesize && Primitive.string_byte_substring(self, 0, size) == prefix
    end
    false
  end

  def end_with?(*suffixes)
    suffixes.each do |suffix|
      size = suffix.bytesize
      return true if size <= bytesize && Primitive.string_byte_substring(self, bytesize - size, size) == suffix
    end
    false
  end
end

class Symbol
  # :name when the name reads back as a Symbol literal (an identifier, a variable name or an
  # operator), else the name quoted, as in :"foo bar".
  def inspect
    string = to_s
    start = 0
    start = 1 if string.start_with?('@', '$')
    start = 2 if string.start_with?('@@')
    simple = string.bytesize > start
    i = start
    while simple && i < string.bytesize
      b = string.getbyte(i)
      last = i == string.bytesize - 1
      simple = b == 95 || (b >= 65 && b <= 90) || (b >= 97 && b <= 122) || b >= 128 ||
               (b >= 48 && b <= 57 && i > start) || ((b == 63 || b == 33 || b == 61) && last && i > 0 && start == 0)
      i += 1
    end
    simple ||= %w[+ - * / % ** == === != =~ !~ < <= > >= <=> << >> ! ~ +@ -@ [] []= & | ^ `].include?(string)
    simple ||= !(/\A\$[~*$?!@\/\\;,.=:<>"&`'+0-9]\z/ =~ string).nil?
    simple ? ':' + string : ':' + string.inspect
  end
end

class Encoding
  def inspect
    if dummy?
      '#<Encoding:' + name + ' (dummy)>'
    else
      '#<Encoding:' + name + '>'
    end
  end

  # The constants of the encodings and their aliases (UTF_8, BINARY, Shift_JIS and SHIFT_JIS, ...):
  # the name with - made _, as written when it makes a constant name, and in upper case.
  named = []
  list.each { |encoding| named << [encoding.name, encoding] }
  each_alias { |alias_name, index| named << [alias_name, Primitive.encoding_get_encoding_by_index(index)] }
  named.each do |name, encoding|
    constant = name.dup
    constant.tr!('-', '_')
    [constant, constant.upcase].each do |candidate|
      first = candidate.getbyte(0)
      valid = first >= 65 && first <= 90
      i = 1
      while valid && i < candidate.bytesize
        b = candidate.getbyte(i)
        valid = (b >= 48 && b <= 57) || (b >= 65 && b <= 90) || (b >= 97 && b <= 122) || b == 95
        i += 1
      end
      const_set(candidate, encoding) if valid && !const_defined?(candidate, false)
    end
  end

  def self.find(name)
    return name if Primitive.is_a?(name, Encoding)
    unless Primitive.is_a?(name, String) || Primitive.respond_to?(name, :to_str, false)
      raise TypeError, "no implicit conversion of #{Primitive.class(name)} into String"
    end
    key = name.to_str
    return default_internal if key == 'internal'
    return default_external if key == 'external' || key == 'filesystem'
    return Primitive.encoding_get_default_encoding('locale') if key == 'locale'
    index = Primitive.encoding_find_index(key)
    raise ArgumentError, 'unknown encoding name - ' + key if index < 0
    Primitive.encoding_get_encoding_by_index(index)
  end

  def self.default_external
    Primitive.encoding_get_default_encoding('external')
  end

  def self.default_external=(encoding)
    raise ArgumentError, 'default external can not be nil' if Primitive.nil?(encoding)
    Primitive.encoding_set_default_external(find(encoding))
  end

  def self.default_internal
    Primitive.encoding_get_default_encoding('internal')
  end

  def self.default_internal=(encoding)
    encoding = find(encoding) unless Primitive.nil?(encoding)
    Primitive.encoding_set_default_internal(encoding)
  end

  class Converter
    INVALID_MASK = 0x0f
    INVALID_REPLACE = 0x02
    UNDEF_MASK = 0xf0
    UNDEF_REPLACE = 0x20
    UNDEF_HEX_CHARREF = 0x30
    UNIVERSAL_NEWLINE_DECORATOR = 0x100
    CRLF_NEWLINE_DECORATOR = 0x1000
    CR_NEWLINE_DECORATOR = 0x2000
    XML_TEXT_DECORATOR = 0x8000
    XML_ATTR_CONTENT_DECORATOR = 0x10000
    XML_ATTR_QUOTE_DECORATOR = 0x100000
    PARTIAL_INPUT = 0x20000
    AFTER_OUTPUT = 0x40000

    attr_reader :source_encoding, :destination_encoding

    def initialize(source, destination, options = 0)
      begin
        @source_encoding = Encoding.find(source)
        @destination_encoding = Encoding.find(destination)
      rescue ArgumentError
        raise ConverterNotFoundError, "code converter not found (#{source} to #{destination})"
      end
      flags = options
      replacement = nil
      if Primitive.is_a?(options, Hash)
        flags = 0
        flags |= INVALID_REPLACE if options[:invalid] == :replace
        flags |= UNDEF_REPLACE if options[:undef] == :replace
        flags |= UNIVERSAL_NEWLINE_DECORATOR if options[:universal_newline]
        flags |= CRLF_NEWLINE_DECORATOR if options[:crlf_newline]
        flags |= CR_NEWLINE_DECORATOR if options[:cr_newline]
        flags |= XML_TEXT_DECORATOR if options[:xml] == :text
        flags |= XML_ATTR_CONTENT_DECORATOR | XML_ATTR_QUOTE_DECORATOR if options[:xml] == :attr
        replacement = options[:replace]
      end
      Primitive.encoding_converter_initialize(self, @source_encoding, @destination_encoding, flags)
      self.replacement = replacement unless Primitive.nil?(replacement)
    end

    def primitive_convert(source, target, offset = nil, size = nil, options = 0)
      offset = target.bytesize if Primitive.nil?(offset)
      size = -1 if Primitive.nil?(size)
      Primitive.encoding_converter_primitive_convert(self, source, target, offset, size, options)
    end

    def convert(string)
      target = ''
      check_result primitive_convert(string.dup, target, nil, nil, PARTIAL_INPUT)
      target
    end

    def finish
      target = ''
      check_result primitive_convert(nil, target, nil, nil, 0)
      target
    end

    def last_error
      Primitive.encoding_converter_last_error(self)
    end

    def check_result(result)
      if result == :invalid_byte_sequence || result == :undefined_conversion || result == :incomplete_input
        raise last_error
      end
      result
    end
    private :check_result
  end
end
