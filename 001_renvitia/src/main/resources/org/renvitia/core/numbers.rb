# Integer, Float, Math, Random and BigDecimal: the Ruby methods over the numbers' primitives.

class Float
  INFINITY = 1.0 / 0.0
  NAN = 0.0 / 0.0
  MAX = 1.7976931348623157e+308
  MIN = 2.2250738585072014e-308
  EPSILON = 2.220446049250313e-16
end

module Math
  PI = 3.141592653589793
  E = 2.718281828459045

  def self.frexp(x)
    Primitive.math_frexp(x)
  end

  def self.ldexp(fraction, exponent)
    Primitive.math_ldexp(fraction, exponent)
  end

  def self.hypot(a, b)
    Primitive.math_hypot(a, b)
  end
end

# Random instances are randomizers (seeded Mersenne Twisters); Truffle::SecureRandomizer and
# subclasses of Truffle::CustomRandomizer (which define genrand_int32, an Integer in 0...2**32) are
# randomizers too, with the same rand and bytes.
module Truffle
  module RandomOperations
    def self.rand(randomizer, max)
      if Primitive.nil?(max)
        Primitive.randomizer_rand_float(randomizer)
      elsif max.is_a?(Float)
        raise ArgumentError, "invalid argument - #{max}" unless max > 0
        Primitive.randomizer_rand_float(randomizer) * max
      elsif max.is_a?(Range)
        first = max.begin
        last = max.end
        if first.is_a?(Float) || last.is_a?(Float)
          raise ArgumentError, "invalid argument - #{max}" if last < first || (last == first && max.exclude_end?)
          return first + Primitive.randomizer_rand_float(randomizer) * (last - first) if max.exclude_end?
          # In [0, 1] from two 32-bit words a and b, as MRI makes it: ((a << 32 | b) * (2**53 + 1) >> 64) / 2**53
          a = Primitive.randomizer_rand_int(randomizer, 4294967296)
          b = Primitive.randomizer_rand_int(randomizer, 4294967296)
          return first + ((a << 32 | b) * 9007199254740993 >> 64) / 9007199254740992.0 * (last - first)
        end
        last -= 1 if max.exclude_end?
        raise ArgumentError, "invalid argument - #{max}" if last < first
        first + Primitive.randomizer_rand_int(randomizer, last - first + 1)
      else
        raise ArgumentError, "invalid argument - #{max}" unless max > 0
        Primitive.randomizer_rand_int(randomizer, max)
      end
    end
  end
end

class Random
  def initialize(seed = nil)
    seed = Primitive.randomizer_gen_seed if Primitive.nil?(seed)
    Primitive.randomizer_set_seed(self, Primitive.rb_to_int(seed))
  end

  def rand(max = nil)
    Truffle::RandomOperations.rand(self, max)
  end

  def bytes(size)
    Primitive.randomizer_bytes(self, size)
  end

  def seed
    Primitive.randomizer_seed(self)
  end

  def self.rand(max = nil)
    Primitive.thread_randomizer.rand(max)
  end

  def self.bytes(size)
    Primitive.thread_randomizer.bytes(size)
  end
end

module Truffle
  # the default randomizer of a thread is a Truffle::Randomizer.new
  Randomizer = Random

  class SecureRandomizer
    def rand(max = nil)
      Truffle::RandomOperations.rand(self, max)
    end

    def bytes(size)
      Primitive.randomizer_bytes(self, size)
    end
  end

  class CustomRandomizer
    def rand(max = nil)
      Truffle::RandomOperations.rand(self, max)
    end

    def bytes(size)
      Primitive.randomizer_bytes(self, size)
    end
  end
end

module SecureRandom
  def self.random_bytes(size = 16)
    Primitive.randomizer_bytes(Truffle::SecureRandomizer.new, size)
  end

  def self.random_number(max = nil)
    Truffle::SecureRandomizer.new.rand(max)
  end
end

# BigDecimal: the arithmetic is in Java (BigDecimalNodes); the modes, making one, to_s and the
# comparisons are here.
class BigDecimal
  BASE = 1000000000

  EXCEPTION_ALL = 0xff
  EXCEPTION_NaN = 0x02
  EXCEPTION_INFINITY = 0x01
  EXCEPTION_UNDERFLOW = 0x04
  EXCEPTION_OVERFLOW = 0x01
  EXCEPTION_ZERODIVIDE = 0x10

  ROUND_MODE = 0x100
  ROUND_UP = 1
  ROUND_DOWN = 2
  ROUND_HALF_UP = 3
  ROUND_HALF_DOWN = 4
  ROUND_CEILING = 5
  ROUND_FLOOR = 6
  ROUND_HALF_EVEN = 7

  SIGN_NaN = 0
  SIGN_POSITIVE_ZERO = 1
  SIGN_NEGATIVE_ZERO = -1
  SIGN_POSITIVE_FINITE = 2
  SIGN_NEGATIVE_FINITE = -2
  SIGN_POSITIVE_INFINITE = 3
  SIGN_NEGATIVE_INFINITE = -3

  @exception_mode = 0
  @rounding_mode = ROUND_HALF_UP

  # mode(ROUND_MODE[, mode]): the rounding mode; mode(EXCEPTION_*[, flag]): the exception flags.
  def self.mode(which, value = nil)
    if which == ROUND_MODE
      @rounding_mode = rounding_mode_value(value) unless Primitive.nil?(value)
      @rounding_mode
    else
      if value == true
        @exception_mode = @exception_mode | which
      elsif value == false
        @exception_mode = @exception_mode - (@exception_mode & which)
      end
      @exception_mode
    end
  end

  def self.rounding_mode_value(mode)
    if mode.is_a?(Integer)
      return mode if mode >= ROUND_UP && mode <= ROUND_HALF_EVEN
    elsif mode == :up
      return ROUND_UP
    elsif mode == :down || mode == :truncate
      return ROUND_DOWN
    elsif mode == :half_up || mode == :default
      return ROUND_HALF_UP
    elsif mode == :half_down
      return ROUND_HALF_DOWN
    elsif mode == :half_even || mode == :banker
      return ROUND_HALF_EVEN
    elsif mode == :ceiling || mode == :ceil
      return ROUND_CEILING
    elsif mode == :floor
      return ROUND_FLOOR
    end
    raise ArgumentError, 'invalid rounding mode'
  end

  # 0.123e1 by default, 1.23 with the format "F".
  def to_s(format = nil)
    sign = self.sign
    return 'NaN' if sign == SIGN_NaN
    return 'Infinity' if sign == SIGN_POSITIVE_INFINITE
    return '-Infinity' if sign == SIGN_NEGATIVE_INFINITE
    return '0.0' if sign == SIGN_POSITIVE_ZERO
    return '-0.0' if sign == SIGN_NEGATIVE_ZERO

    digits = unscaled
    exponent = self.exponent
    prefix = sign < 0 ? '-' : ''
    if format == 'F' || format == 'f'
      if exponent <= 0
        prefix + '0.' + ('0' * -exponent) + digits
      elsif exponent >= digits.size
        prefix + digits + ('0' * (exponent - digits.size)) + '.0'
      else
        prefix + digits[0, exponent] + '.' + digits[exponent, digits.size - exponent]
      end
    else
      prefix + '0.' + digits + 'e' + exponent.to_s
    end
  end

  def inspect
    to_s
  end

  def ==(other)
    order = (self <=> other)
    !Primitive.nil?(order) && order == 0
  end

  def ===(other)
    self == other
  end

  def eql?(other)
    self == other
  end

  def <(other)
    order = __compare(other)
    !Primitive.nil?(order) && order < 0
  end

  def <=(other)
    order = __compare(other)
    !Primitive.nil?(order) && order <= 0
  end

  def >(other)
    order = __compare(other)
    !Primitive.nil?(order) && order > 0
  end

  def >=(other)
    order = __compare(other)
    !Primitive.nil?(order) && order >= 0
  end

  # <=>, but a value that is no number cannot be ordered: ArgumentError (a NaN gives nil).
  def __compare(other)
    order = (self <=> other)
    if Primitive.nil?(order) && !Primitive.is_a?(other, Numeric) && !Primitive.is_a?(other, BigDecimal)
      special = Primitive.immediate_value?(other)
      raise ArgumentError, "comparison of BigDecimal with #{special ? other.inspect : Primitive.class(other)} failed"
    end
    order
  end
  private :__compare

  def coerce(other)
    [Primitive.bigdecimal_new(other, 0, true), self]
  end

  INFINITY = Primitive.bigdecimal_new('Infinity', 0, true)
  NAN = Primitive.bigdecimal_new('NaN', 0, true)
end

module Kernel
  # BigDecimal(value[, digits]): digits 0 keeps every digit.
  def BigDecimal(value, digits = 0)
    Primitive.bigdecimal_new(value, digits, true)
  end

  # Rational(numerator, denominator), in lowest terms with the sign on the numerator (BigDecimal#to_r).
  def Rational(numerator, denominator = 1)
    a = numerator.abs
    b = denominator.abs
    a, b = b, a % b until b == 0
    sign = denominator < 0 ? -1 : 1
    Rational.new(sign * numerator / a, sign * denominator / a)
  end
end

# The plainest Rational, which Kernel#Rational makes: its numerator and denominator, ==, to_s.
class Rational < Numeric
  attr_reader :numerator, :denominator

  def initialize(numerator, denominator)
    @numerator = numerator
    @denominator = denominator
  end

  def ==(other)
    if Primitive.is_a?(other, Rational)
      @numerator == other.numerator && @denominator == other.denominator
    else
      Primitive.is_a?(other, Numeric) && @numerator == other * @denominator
    end
  end

  def to_s
    "#{@numerator}/#{@denominator}"
  end

  def inspect
    "(#{to_s})"
  end
end
