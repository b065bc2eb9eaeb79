# The methods of Kernel, Module, NilClass and FalseClass that no Java node defines: printing, include,
# prepend and extend (over the append_features/extend_object nodes), module comparisons, and the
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
        arg.each { |item| puts(item) }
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

  def <=(other)
    raise TypeError, 'compared with non class/module' unless Primitive.is_a?(other, Module)
    other >= self
  end

  def <(other)
    raise TypeError, 'compared with non class/module' unless Primitive.is_a?(other, Module)
    return false if Primitive.equal?(self, other)
    other >= self
  end

  def >(other)
    raise TypeError, 'compared with non class/module' unless Primitive.is_a?(other, Module)
    return false if Primitive.equal?(self, other)
    self >= other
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

  def &(other)
    false
  end

  def |(other)
    Primitive.as_boolean(other)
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

  def &(other)
    false
  end

  def |(other)
    Primitive.as_boolean(other)
  end

  def ^(other)
    Primitive.as_boolean(other)
  end
end
