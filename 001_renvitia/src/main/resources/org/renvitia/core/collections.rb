# Array, Hash and Range: the Ruby methods that no Java node defines, over their core methods and
# primitives.

class Array
  def inspect
    result = '['
    i = 0
    while i < size
      result = result + ', ' if i > 0
      result = result + self[i].inspect
      i += 1
    end
    result + ']'
  end

  def to_s
    inspect
  end

  def ==(other)
    Primitive.array_equal(self, other)
  end

  def eql?(other)
    Primitive.array_eql(self, other)
  end

  def hash
    hash_internal
  end
end

class Hash
  def inspect
    result = '{'
    first = true
    each do |key, value|
      result = result + ', ' unless first
      first = false
      result = result + key.inspect + '=>' + value.inspect
    end
    result + '}'
  end

  def to_s
    inspect
  end

  def key?(key)
    !Primitive.undefined?(_get_or_undefined(key))
  end

  def keys
    map { |key, value| key }
  end

  def to_a
    map { |key, value| [key, value] }
  end

  def default(*key)
    proc = default_proc
    if proc.nil?
      Primitive.hash_default_value(self)
    elsif key.size == 1
      proc.call(self, key[0])
    end
  end

  def default_proc=(proc)
    Primitive.hash_set_default_proc(self, proc)
  end
end

# Hash keys are compared with eql?; without it a Bignum key (a new object each time) is never found.
class Integer
  def eql?(other)
    Primitive.is_a?(other, Integer) && self == other
  end
end

class Range
  # The core method to_a takes no range of ends beyond int; each takes every range of integers.
  alias_method :__to_a, :to_a
  private :__to_a

  def to_a
    first, last = self.begin, self.end
    return __to_a unless Primitive.is_a?(first, Integer) && Primitive.is_a?(last, Integer) &&
      (first < -0x80000000 || last > 0x7fffffff)
    result = []
    each { |value| result << value }
    result
  end

  # case/when: whether the value lies between the ends, compared with <=>.
  def ===(value)
    low = self.begin.nil? ? -1 : (self.begin <=> value)
    high = self.end.nil? ? -1 : (value <=> self.end)
    return false if low.nil? || high.nil?
    low <= 0 && (exclude_end? ? high < 0 : high <= 0)
  end

  def inspect
    (self.begin.nil? && !self.end.nil? ? '' : self.begin.inspect) + (exclude_end? ? '...' : '..') +
      (self.end.nil? && !self.begin.nil? ? '' : self.end.inspect)
  end

  def to_s
    (self.begin.nil? ? '' : self.begin.to_s) + (exclude_end? ? '...' : '..') +
      (self.end.nil? ? '' : self.end.to_s)
  end
end
