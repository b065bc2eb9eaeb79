# ObjectSpace, GC, WeakRef and the objspace library, over the primitives and Truffle::ObjSpace.

module GC
  def self.start(options = nil)
    Primitive.gc_start
  end
end

module ObjectSpace
  def self.garbage_collect(options = nil)
    GC.start
  end

  # The objspace library
  def self.memsize_of(object)
    Truffle::ObjSpace.memsize_of(object)
  end

  def self.reachable_objects_from(object)
    Truffle::ObjSpace.adjacent_objects(object)
  end

  def self.reachable_objects_from_root
    { 'roots' => Truffle::ObjSpace.root_objects }
  end

  def self.trace_object_allocations_start
    Truffle::ObjSpace.trace_allocations_start
  end

  def self.trace_object_allocations_stop
    Truffle::ObjSpace.trace_allocations_stop
  end
end

# A reference that does not keep its object alive. A reference to nil reads as dead.
class WeakRef
  class RefError < StandardError
  end

  def initialize(object)
    Primitive.weakref_set_object(self, object)
  end

  def __getobj__
    object = Primitive.weakref_object(self)
    raise RefError, 'Invalid Reference - probably recycled' if nil.equal?(object)
    object
  end

  def __setobj__(object)
    Primitive.weakref_set_object(self, object)
  end

  def weakref_alive?
    !nil.equal?(Primitive.weakref_object(self))
  end
end
