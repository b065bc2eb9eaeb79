# Thread, ConditionVariable, Time and TracePoint: the methods no Java node defines, over the primitives of
# core/thread, core/mutex, core/time and core/tracepoint.

class Thread
  @report_on_exception = true
  @abort_on_exception = false

  def self.new(*args, &block)
    thread = Primitive.thread_allocate(self)
    thread.__send__(:initialize, *args, &block)
    unless Primitive.thread_initialized?(thread)
      raise ThreadError, "uninitialized thread - check #{self}#initialize"
    end
    thread
  end

  def self.__symbol(key)
    Primitive.is_a?(key, Symbol) ? key : key.to_sym
  end

  # The Integer part of a Float, rounded down; an Integer as it is.
  def self.__floor(number)
    return number unless Primitive.is_a?(number, Float)
    integer = number.to_i
    integer > number ? integer - 1 : integer
  end

  def self.report_on_exception
    @report_on_exception
  end

  def self.report_on_exception=(value)
    @report_on_exception = value ? true : false
  end

  def self.abort_on_exception
    @abort_on_exception
  end

  def self.abort_on_exception=(value)
    @abort_on_exception = value ? true : false
  end

  # Thread.handle_interrupt(ExceptionClass => :immediate | :on_blocking | :never) { ... }
  def self.handle_interrupt(masks, &block)
    raise ArgumentError, 'block is needed.' unless block
    Thread.current.__handle_interrupts(masks.to_a, 0, block)
  end

  def initialize(*args, &block)
    unless block
      Thread.__send__(:raise, ThreadError, 'must be called with a block')
    end
    Primitive.thread_set_report_on_exception(self, Thread.report_on_exception)
    Primitive.thread_initialize(self, args, block)
  end

  def report_on_exception
    Primitive.thread_get_report_on_exception(self)
  end

  def report_on_exception=(value)
    Primitive.thread_set_report_on_exception(self, value ? true : false)
  end

  def abort_on_exception
    Primitive.thread_get_abort_on_exception(self)
  end

  def abort_on_exception=(value)
    Primitive.thread_set_abort_on_exception(self, value ? true : false)
  end

  # Fiber-local variables.
  def [](key)
    Primitive.object_ivar_get(Primitive.thread_get_fiber_locals(self), Thread.__symbol(key))
  end

  def []=(key, value)
    Primitive.object_ivar_set(Primitive.thread_get_fiber_locals(self), Thread.__symbol(key), value)
  end

  def key?(key)
    Primitive.object_ivar_defined?(Primitive.thread_get_fiber_locals(self), Thread.__symbol(key))
  end

  def keys
    Primitive.object_ivars(Primitive.thread_get_fiber_locals(self))
  end

  def thread_variable_get(key)
    Primitive.thread_local_variables(self)[Thread.__symbol(key)]
  end

  def thread_variable_set(key, value)
    Primitive.thread_local_variables(self)[Thread.__symbol(key)] = value
  end

  def thread_variable?(key)
    Primitive.thread_local_variables(self).key?(Thread.__symbol(key))
  end

  def thread_variables
    Primitive.thread_local_variables(self).keys
  end

  def name=(name)
    Primitive.thread_set_name(self, name)
  end

  # thread.raise; thread.raise message; thread.raise Class[, message]; thread.raise exception
  def raise(exc = nil, message = nil)
    if Primitive.nil?(exc)
      exc = RuntimeError.new('unhandled exception')
    elsif Primitive.is_a?(exc, String)
      exc = RuntimeError.new(exc)
    elsif Primitive.nil?(message)
      exc = exc.exception
    else
      exc = exc.exception(message)
    end
    Primitive.thread_raise(self, exc)
    nil
  end

  def backtrace(omit = 0, length = nil)
    Primitive.thread_backtrace(self, omit, length || -1)
  end

  def backtrace_locations(omit = 0, length = nil)
    Primitive.thread_backtrace_locations(self, omit, length || -1)
  end

  def inspect
    str = "#<#{Primitive.class(self)}:0x#{object_id.to_s(16)}"
    str += "@#{name}" if name
    str += " #{Primitive.thread_source_location(self)}" unless Primitive.equal?(self, Thread.main)
    "#{str} #{status || 'dead'}>"
  end
  alias_method :to_s, :inspect

  def __handle_interrupts(masks, index, block)
    if index == masks.size
      block.call
    else
      mask = masks[index]
      handle_interrupt(mask[0], mask[1]) { __handle_interrupts(masks, index + 1, block) }
    end
  end
end

class Thread::Backtrace::Location
  def inspect
    to_s.inspect
  end
end

class ThreadGroup
  Default = ThreadGroup.new

  def add(thread)
    Primitive.thread_set_group(thread, self)
    self
  end
end

Primitive.thread_set_group(Thread.current, ThreadGroup::Default)

class ConditionVariable
  def wait(mutex, timeout = nil)
    if Primitive.nil?(timeout)
      Primitive.condition_variable_wait(self, mutex, nil)
    else
      Primitive.condition_variable_wait(self, mutex, Thread.__floor(timeout * 1_000_000_000))
    end
    self
  end
end

class Time
  # Time.new: now; Time.new(year, month = 1, day = 1, hour = 0, min = 0, sec = 0, utc_offset = nil)
  def initialize(year = nil, month = 1, day = 1, hour = 0, min = 0, sec = 0, utc_offset = nil)
    if Primitive.nil?(year)
      time = Time.now
    else
      offset = Primitive.nil?(utc_offset) ? nil : Time.__offset_seconds(utc_offset)
      time = Primitive.time_s_from_array(Time, sec, min, hour, day, month, year, 0, -1, false, offset)
    end
    initialize_copy(time)
  end

  # Time.at(time), Time.at(seconds), Time.at(seconds, subseconds, unit = :microsecond)
  def self.at(time, subseconds = nil, unit = :microsecond)
    if Primitive.is_a?(time, Time)
      copy = Primitive.time_at(self, time.to_i, time.nsec)
      return time.utc? ? copy.utc : (Primitive.nil?(time.zone) ? copy.localtime(time.utc_offset) : copy)
    end
    unless Primitive.is_a?(time, Integer) || Primitive.is_a?(time, Float)
      raise TypeError, "can't convert #{Primitive.class(time)} into an exact number"
    end
    seconds = Thread.__floor(time)
    nanoseconds = Thread.__floor((time - seconds) * 1_000_000_000 + 0.5)
    unless Primitive.nil?(subseconds)
      if Primitive.equal?(unit, :millisecond)
        nanoseconds += Thread.__floor(subseconds * 1_000_000)
      elsif Primitive.equal?(unit, :nanosecond) || Primitive.equal?(unit, :nsec)
        nanoseconds += Thread.__floor(subseconds)
      else
        nanoseconds += Thread.__floor(subseconds * 1000)
      end
    end
    seconds += nanoseconds / 1_000_000_000
    Primitive.time_at(self, seconds, nanoseconds % 1_000_000_000)
  end

  def self.__offset_seconds(offset)
    return offset if Primitive.is_a?(offset, Integer)
    return 0 if offset == 'UTC' || offset == 'Z'
    unless /\A[+-]\d\d(:?\d\d)?\z/ =~ offset
      raise ArgumentError, %q("+HH:MM", "-HH:MM", "UTC" or "A".."I","K".."Z" expected for utc_offset: ) + offset
    end
    bytes = offset.bytes
    sign = bytes[0] == 45 ? -1 : 1
    hours = (bytes[1] - 48) * 10 + (bytes[2] - 48)
    minutes = bytes.size > 4 ? (bytes[bytes.size - 2] - 48) * 10 + (bytes[bytes.size - 1] - 48) : 0
    sign * (hours * 3600 + minutes * 60)
  end

  def +(other)
    if Primitive.is_a?(other, Time)
      raise TypeError, 'time + time?'
    end
    unless Primitive.is_a?(other, Integer) || Primitive.is_a?(other, Float)
      raise TypeError, "can't convert #{Primitive.class(other)} into an exact number"
    end
    seconds = Thread.__floor(other)
    nanoseconds = Thread.__floor((other - seconds) * 1_000_000_000 + 0.5)
    Primitive.time_add(self, seconds, nanoseconds)
  end

  def -(other)
    if Primitive.is_a?(other, Time)
      (to_i - other.to_i) + (nsec - other.nsec) / 1_000_000_000.0
    else
      self + (-other)
    end
  end

  def <=>(other)
    return nil unless Primitive.is_a?(other, Time)
    seconds = to_i <=> other.to_i
    seconds == 0 ? nsec <=> other.nsec : seconds
  end

  def ==(other)
    Primitive.is_a?(other, Time) && (self <=> other) == 0
  end

  def to_f
    to_i + nsec / 1_000_000_000.0
  end

  def zone
    Primitive.time_zone(self)
  end

  def localtime(offset = nil)
    if Primitive.nil?(offset)
      Primitive.time_localtime(self, nil)
    else
      Primitive.time_localtime(self, Time.__offset_seconds(offset))
    end
  end

  def strftime(format)
    Primitive.time_strftime(self, format)
  end

  def to_s
    utc? ? strftime('%Y-%m-%d %H:%M:%S UTC') : strftime('%Y-%m-%d %H:%M:%S %z')
  end

  def inspect
    fraction = nsec
    return to_s if fraction == 0
    digits = 9
    while fraction % 10 == 0
      fraction /= 10
      digits -= 1
    end
    strftime("%Y-%m-%d %H:%M:%S.%#{digits}N ") + (utc? ? 'UTC' : strftime('%z'))
  end
end

class TracePoint
  def self.trace(*events, &block)
    tracepoint = new(*events, &block)
    tracepoint.enable
    tracepoint
  end

  def initialize(*events, &block)
    raise ArgumentError, 'must be called with a block' unless block
    Primitive.tracepoint_initialize(self, events, block)
  end
end
