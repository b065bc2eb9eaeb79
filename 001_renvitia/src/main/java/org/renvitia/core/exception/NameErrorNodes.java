package org.renvitia.core.exception;

public abstract class NameErrorNodes {

    public abstract static class AllocateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:allocateNameError(RubyClass,RubyLanguage)*/ public org.renvitia.core.exception.RubyNameError allocateNameError(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocateNameError"); }
}

    public abstract static class NameNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:name(RubyNameError)*/ public org.renvitia.core.symbol.RubySymbol name(org.renvitia.core.exception.RubyNameError arg0) { throw new UnsupportedOperationException("name"); }
}

    public abstract static class ReceiverNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:receiver(RubyNameError)*/ public Object receiver(org.renvitia.core.exception.RubyNameError arg0) { throw new UnsupportedOperationException("receiver"); }
}

    public abstract static class NameSetNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:setName(RubyNameError,Object)*/ public Object setName(org.renvitia.core.exception.RubyNameError arg0, Object arg1) { throw new UnsupportedOperationException("setName"); }
}

    public abstract static class ReceiverSetNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:setReceiver(RubyNameError,Object)*/ public Object setReceiver(org.renvitia.core.exception.RubyNameError arg0, Object arg1) { throw new UnsupportedOperationException("setReceiver"); }
}
}
