# Kernel#require, #require_relative, #load, #eval and Binding#eval: the methods of the syntax part
# that no Java node defines, over the loader primitives of KernelNodes and the kernel_eval primitive.

module Kernel
  def require(feature)
    feature = feature.to_path if !feature.is_a?(String) && feature.respond_to?(:to_path)
    raise TypeError, "no implicit conversion of #{feature.class} into String" unless feature.is_a?(String)
    path = Primitive.find_file(feature)
    raise LoadError, "cannot load such file -- #{feature}" if path.nil?
    Primitive.load_feature(feature, path)
  end

  def require_relative(feature)
    raise TypeError, "no implicit conversion of #{feature.class} into String" unless feature.is_a?(String)
    path = Primitive.get_caller_path(feature)
    found = Primitive.find_file(path)
    raise LoadError, "cannot load such file -- #{path}" if found.nil?
    Primitive.load_feature(path, found)
  end

  def load(file, wrap = false)
    file = file.to_path if !file.is_a?(String) && file.respond_to?(:to_path)
    raise TypeError, "no implicit conversion of #{file.class} into String" unless file.is_a?(String)
    Truffle::KernelOperations.load(file, wrap)
  end

  def eval(code, binding = nil, file = nil, line = nil)
    binding = Primitive.caller_binding if binding.nil?
    receiver = Primitive.is_a?(binding, Binding) ? binding.receiver : self
    Primitive.kernel_eval(receiver, code, binding, file || '(eval)', line || 1)
  end
end

class Binding
  def eval(code, file = nil, line = nil)
    Primitive.kernel_eval(receiver, code, self, file || '(eval)', line || 1)
  end
end

# The inlined nil? (core/inlined) answers true for nil only while NilClass#nil? is a method of the core.
class NilClass
  def nil?
    true
  end
end

# The steps of pattern matching (case/in, `in`, `=>`) that the translator calls.
module Truffle::PatternMatching
  # value.deconstruct when value has it and it has size elements (with a rest: at least size), else nil.
  def self.deconstruct(value, size, rest)
    return nil unless value.respond_to?(:deconstruct)
    array = value.deconstruct
    raise TypeError, 'deconstruct must return Array' unless Array === array
    (rest ? array.size >= size : array.size == size) ? array : nil
  end

  def self.deconstruct_keys(value, keys)
    return nil unless value.respond_to?(:deconstruct_keys)
    hash = value.deconstruct_keys(keys)
    raise TypeError, 'deconstruct_keys must return Hash' unless Hash === hash
    hash
  end

  def self.rest_of(hash, keys)
    rest = hash.dup
    keys.each { |key| rest.delete(key) }
    rest
  end
end

class Array
  def deconstruct
    self
  end
end

class Hash
  def deconstruct_keys(keys)
    self
  end
end
