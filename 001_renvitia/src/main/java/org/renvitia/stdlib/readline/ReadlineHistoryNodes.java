package org.renvitia.stdlib.readline;

public abstract class ReadlineHistoryNodes {

    public abstract static class PushNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:push(RubyBasicObject,Object[])*/ public org.renvitia.core.queue.RubyQueue push(org.renvitia.core.basicobject.RubyBasicObject arg0, Object[] arg1) { throw new UnsupportedOperationException("push"); }
}

    public abstract static class PopNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:pop(RubyLibrary)*/ public Object pop(org.renvitia.language.library.RubyLibrary arg0) { throw new UnsupportedOperationException("pop"); }
}

    public abstract static class ShiftNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:shift(RubyLibrary)*/ public Object shift(org.renvitia.language.library.RubyLibrary arg0) { throw new UnsupportedOperationException("shift"); }
}

    public abstract static class LengthNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:length()*/ public int length() { throw new UnsupportedOperationException("length"); }
}

    public abstract static class ClearNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:clear()*/ public org.renvitia.core.queue.RubyQueue clear() { throw new UnsupportedOperationException("clear"); }
}

    public abstract static class EachNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:each(RubyBasicObject,RubyProc,RubyLibrary)*/ public org.renvitia.core.objectspace.RubyWeakMap each(org.renvitia.core.basicobject.RubyBasicObject arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.language.library.RubyLibrary arg2) { throw new UnsupportedOperationException("each"); }
}

    public abstract static class GetIndexNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getIndex(int,RubyLibrary)*/ public int getIndex(int arg0, org.renvitia.language.library.RubyLibrary arg1) { throw new UnsupportedOperationException("getIndex"); }
}

    public abstract static class SetIndexNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:setIndex(int,String)*/ public Object setIndex(int arg0, String arg1) { throw new UnsupportedOperationException("setIndex"); }
}

    public abstract static class DeleteAtNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:deleteAt(int,RubyLibrary)*/ public Object deleteAt(int arg0, org.renvitia.language.library.RubyLibrary arg1) { throw new UnsupportedOperationException("deleteAt"); }
}
}
