# FFI::Pointer, Digest, Readline and File.fnmatch: the Ruby methods over the Truffle::FFI, Truffle::Digest,
# Truffle::Readline primitives and core methods that no Java node defines.

module Truffle::FFI
  class NullPointerError < RuntimeError
  end

  # Native memory. The address and the total (the size known to be there) are kept by the Java object;
  # reading or writing a null or freed pointer raises NullPointerError.
  class Pointer
    def self.malloc(size)
      Primitive.pointer_malloc(new, size)
    end

    def initialize(address = 0)
      self.address = address
    end

    def malloc(size)
      Primitive.pointer_malloc(self, size)
    end

    def realloc(size)
      self.address = Primitive.pointer_raw_realloc(address, size)
      self.total = size
      self
    end

    def total
      Primitive.pointer_size(self)
    end

    def size
      total
    end

    def null?
      address == 0
    end

    def clear
      Primitive.pointer_clear(self, total)
      self
    end

    def +(offset)
      Pointer.new(address + offset)
    end

    # The address to read or write at the offset; 0 for a null pointer, which the primitives refuse.
    def address_at(offset)
      if address == 0
        0
      else
        address + offset
      end
    end

    def get_char(offset)
      Primitive.pointer_read_char(address_at(offset))
    end

    def put_char(offset, value)
      Primitive.pointer_write_char(address_at(offset), value)
      self
    end

    def get_uchar(offset)
      Primitive.pointer_read_uchar(address_at(offset))
    end

    def put_uchar(offset, value)
      Primitive.pointer_write_uchar(address_at(offset), value)
      self
    end

    def get_short(offset)
      Primitive.pointer_read_short(address_at(offset))
    end

    def put_short(offset, value)
      Primitive.pointer_write_short(address_at(offset), value)
      self
    end

    def get_ushort(offset)
      Primitive.pointer_read_ushort(address_at(offset))
    end

    def put_ushort(offset, value)
      Primitive.pointer_write_ushort(address_at(offset), value)
      self
    end

    def get_int(offset)
      Primitive.pointer_read_int(address_at(offset))
    end

    def put_int(offset, value)
      Primitive.pointer_write_int(address_at(offset), value)
      self
    end

    def get_uint(offset)
      Primitive.pointer_read_uint(address_at(offset))
    end

    def put_uint(offset, value)
      Primitive.pointer_write_uint(address_at(offset), value)
      self
    end

    def get_long(offset)
      Primitive.pointer_read_long(address_at(offset))
    end

    def put_long(offset, value)
      Primitive.pointer_write_long(address_at(offset), value)
      self
    end

    def get_ulong(offset)
      Primitive.pointer_read_ulong(address_at(offset))
    end

    def put_ulong(offset, value)
      Primitive.pointer_write_ulong(address_at(offset), value)
      self
    end

    def get_float(offset)
      Primitive.pointer_read_float(address_at(offset))
    end

    def put_float(offset, value)
      Primitive.pointer_write_float(address_at(offset), value)
      self
    end

    def get_double(offset)
      Primitive.pointer_read_double(address_at(offset))
    end

    def put_double(offset, value)
      Primitive.pointer_write_double(address_at(offset), value)
      self
    end

    def get_pointer(offset)
      Primitive.pointer_read_pointer(address_at(offset))
    end

    def put_pointer(offset, value)
      Primitive.pointer_write_pointer(address_at(offset), value.address)
      self
    end

    def read_char
      get_char(0)
    end

    def write_char(value)
      put_char(0, value)
    end

    def read_uchar
      get_uchar(0)
    end

    def write_uchar(value)
      put_uchar(0, value)
    end

    def read_short
      get_short(0)
    end

    def write_short(value)
      put_short(0, value)
    end

    def read_ushort
      get_ushort(0)
    end

    def write_ushort(value)
      put_ushort(0, value)
    end

    def read_int
      get_int(0)
    end

    def write_int(value)
      put_int(0, value)
    end

    def read_uint
      get_uint(0)
    end

    def write_uint(value)
      put_uint(0, value)
    end

    def read_long
      get_long(0)
    end

    def write_long(value)
      put_long(0, value)
    end

    def read_ulong
      get_ulong(0)
    end

    def write_ulong(value)
      put_ulong(0, value)
    end

    def read_float
      get_float(0)
    end

    def write_float(value)
      put_float(0, value)
    end

    def read_double
      get_double(0)
    end

    def write_double(value)
      put_double(0, value)
    end

    def read_pointer
      get_pointer(0)
    end

    def write_pointer(value)
      put_pointer(0, value)
    end

    # The bytes from the offset up to the first NUL.
    def get_string(offset, limit = nil)
      Primitive.pointer_read_string_to_null(address_at(offset), limit)
    end

    def read_string_to_null
      get_string(0)
    end

    def get_bytes(offset, length)
      Primitive.pointer_read_bytes(address_at(offset), length)
    end

    def read_string(length)
      get_bytes(0, length)
    end

    def put_bytes(offset, string, index = 0, length = nil)
      length = string.bytesize - index if Primitive.nil?(length)
      Primitive.pointer_write_bytes(address_at(offset), string, index, length)
      self
    end

    def write_string(string)
      put_bytes(0, string)
    end

    # Copies size bytes from the other pointer to this one.
    def copy_from(pointer, size)
      Primitive.pointer_copy_memory(address, pointer.address, size)
      self
    end
  end
end

FFI = Truffle::FFI

module Digest
  class Base
    def initialize
      @digest = new_digest
    end

    def update(string)
      Truffle::Digest.update(@digest, string)
      self
    end

    def <<(string)
      update(string)
    end

    def reset
      Truffle::Digest.reset(@digest)
      self
    end

    # The digest of what was given so far, or, with a string, of that string alone.
    def digest(string = nil)
      if Primitive.nil?(string)
        Truffle::Digest.digest(@digest)
      else
        reset
        update(string)
        value = Truffle::Digest.digest(@digest)
        reset
        value
      end
    end

    def hexdigest(string = nil)
      digest(string).unpack('H*')[0]
    end

    def to_s
      hexdigest
    end

    def digest_length
      Truffle::Digest.digest_length(@digest)
    end

    def self.digest(string)
      new.update(string).digest
    end

    def self.hexdigest(string)
      new.update(string).hexdigest
    end

    def self.bubblebabble(string)
      Truffle::Digest.bubblebabble(new.update(string).digest)
    end
  end

  class MD5 < Base
    def new_digest
      Truffle::Digest.md5
    end
  end

  class SHA1 < Base
    def new_digest
      Truffle::Digest.sha1
    end
  end

  class SHA256 < Base
    def new_digest
      Truffle::Digest.sha256
    end
  end

  class SHA384 < Base
    def new_digest
      Truffle::Digest.sha384
    end
  end

  class SHA512 < Base
    def new_digest
      Truffle::Digest.sha512
    end
  end

  def self.bubblebabble(string)
    Truffle::Digest.bubblebabble(string)
  end
end

module Readline
  class History
    include Truffle::ReadlineHistory

    def to_s
      'HISTORY'
    end
  end

  HISTORY = History.new

  def self.readline(prompt = '', add_history = false)
    Truffle::Readline.readline(prompt, add_history)
  end

  def self.completion_proc=(proc)
    Primitive.readline_set_completion_proc(proc)
    @completion_proc = proc
  end

  def self.completion_proc
    @completion_proc
  end

  def self.basic_word_break_characters
    Truffle::Readline.basic_word_break_characters
  end

  def self.basic_word_break_characters=(characters)
    Truffle::Readline.basic_word_break_characters = characters
  end

  def self.line_buffer
    Truffle::Readline.line_buffer
  end

  def self.point
    Truffle::Readline.point
  end

  def self.get_screen_size
    Truffle::Readline.get_screen_size
  end
end

class File < IO
  FNM_NOESCAPE = 0x01
  FNM_PATHNAME = 0x02
  FNM_DOTMATCH = 0x04
  FNM_CASEFOLD = 0x08
  FNM_EXTGLOB = 0x10

  def self.fnmatch(pattern, path, flags = 0)
    Primitive.file_fnmatch(pattern, path, flags)
  end
end
