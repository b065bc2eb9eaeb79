# The methods of Kernel, Module, NilClass and FalseClass that no Java node defines: printing, include,
# prepend and extend (over the append_features/extend_object nodes), and the
# to_s/inspect of nil, true and false.

module Kernel
  # The core method p takes one value; Kernel#p takes any number.
  alias_method :__p_one, :p
  private :__p_one

  def p(*args)
    args.each { |arg| __p_one(arg) }
    args.length <= 1 ? args[0] : args
  end

  def puts(*args)
    Primitive.io_write_polyglot(1, "\n") if args.length == 0
    args.each do |arg|
      if Primitive.is_a?(arg, Array)
        puts(*arg)
      else
        line = arg.nil? ? '' : arg.to_s
        line = Primitive.rb_any_to_s(arg) unless Primitive.is_a?(line, String)
        Primitive.io_write_polyglot(1, line)
        Primitive.io_write_polyglot(1, "\n") unless line.end_with?("\n")
      end
    end
    nil
  end

  def print(*args)
    args.each do |arg|
      line = arg.to_s
      line = Primitive.rb_any_to_s(arg) unless Primitive.is_a?(line, String)
      Primitive.io_write_polyglot(1, line)
    end
    nil
  end

  module_function :p, :puts, :print

  # The frames of the prelude are hidden: omit 0 is the frame that called caller_locations.
  def caller_locations(omit = 1, length = nil)
    if Primitive.is_a?(omit, Range)
      first = omit.begin || 0
      last = omit.end
      length = last.nil? || last < 0 ? nil : (omit.exclude_end? ? last - first : last - first + 1)
      omit = first
    end
    raise ArgumentError, "negative level (#{omit})" if omit < 0
    raise ArgumentError, "negative size (#{length})" if !length.nil? && length < 0
    Primitive.kernel_caller_locations(omit, length.nil? ? -1 : length)
  end

  module_function :caller_locations

  def at_exit(&block)
    raise ArgumentError, 'called without a block' unless block
    Truffle::KernelOperations.at_exit(false, block)
    block
  end
  module_function :at_exit

  def exit(status = true)
    status = Primitive.rb_num2int(status) unless Primitive.boolean_or_nil?(status)
    raise SystemExit.new(status)
  end
  module_function :exit

  # Ends the process at once: no at_exit blocks, no ensure clauses.
  def exit!(status = false)
    status = status ? 0 : 1 if Primitive.boolean_or_nil?(status)
    Primitive.vm_exit(status)
  end
  module_function :exit!

  # The tags of the catch blocks running in this fiber, innermost last, tell throw whether one will take it.
  def catch(tag = Object.new, &block)
    tags = Primitive.fiber_get_catch_tags
    tags.push(tag)
    begin
      Primitive.vm_catch(tag, block)
    ensure
      tags.pop
    end
  end
  module_function :catch

  def throw(tag, value = nil)
    caught = false
    Primitive.fiber_get_catch_tags.each { |t| caught = true if Primitive.equal?(t, tag) }
    raise UncaughtThrowError.new(tag, value, "uncaught throw #{tag.inspect}") unless caught
    Primitive.vm_throw(tag, value)
  end
  module_function :throw

  def extend(*modules)
    raise ArgumentError, 'wrong number of arguments (given 0, expected 1+)' if modules.length == 0
    i = modules.length - 1
    while i >= 0
      mod = modules[i]
      raise TypeError, "wrong argument type #{mod.class} (expected Module)" unless Primitive.class(mod) == Module
      mod.__send__(:extend_object, self)
      mod.__send__(:extended, self)
      i -= 1
    end
    self
  end
end

class Module
  def include(*modules)
    raise ArgumentError, 'wrong number of arguments (given 0, expected 1+)' if modules.length == 0
    i = modules.length - 1
    while i >= 0
      mod = modules[i]
      raise TypeError, "wrong argument type #{mod.class} (expected Module)" unless Primitive.class(mod) == Module
      mod.__send__(:append_features, self)
      mod.__send__(:included, self)
      i -= 1
    end
    self
  end

  def prepend(*modules)
    raise ArgumentError, 'wrong number of arguments (given 0, expected 1+)' if modules.length == 0
    i = modules.length - 1
    while i >= 0
      mod = modules[i]
      raise TypeError, "wrong argument type #{mod.class} (expected Module)" unless Primitive.class(mod) == Module
      mod.__send__(:prepend_features, self)
      mod.__send__(:prepended, self)
      i -= 1
    end
    self
  end

  def ===(object)
    Primitive.is_a?(object, self)
  end
end

class NilClass
  def to_s
    ''
  end

  def inspect
    'nil'
  end

  def to_a
    []
  end
end

class TrueClass
  def to_s
    'true'
  end

  def inspect
    'true'
  end
end

class FalseClass
  def to_s
    'false'
  end

  def inspect
    'false'
  end
end

# Integers, Floats, nil, true and false are not made: their classes have no allocator and no new.
[Integer, Float, NilClass, TrueClass, FalseClass].each do |klass|
  klass.singleton_class.class_eval do
    undef_method :new

    private def __allocate__
      raise TypeError, "allocator undefined for #{self}"
    end
  end
end

class SystemExit < Exception
  # SystemExit.new(status = 0, message = 'exit'); true is status 0 and false status 1.
  def initialize(status = 0, message = nil)
    if Primitive.is_a?(status, String)
      message = status
      status = 0
    end
    status = status ? 0 : 1 if Primitive.boolean_or_nil?(status)
    super(message || 'exit')
    @status = status
  end

  attr_reader :status
end

# The top level's self.
def self.to_s
  'main'
end

def self.inspect
  'main'
end

class Proc
  # case/when with a Proc calls it.
  alias_method :===, :call
end

class UncaughtThrowError < ArgumentError
  attr_reader :tag, :value

  def initialize(tag, value, message)
    super(message)
    @tag = tag
    @value = value
  end
end
