package org.renvitia.stdlib.digest;

public abstract class DigestNodes {

    public abstract static class MD5Node extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:md5(RubyLanguage)*/ public org.renvitia.stdlib.digest.RubyDigest md5(org.renvitia.RubyLanguage arg0) { throw new UnsupportedOperationException("md5"); }
}

    public abstract static class SHA1Node extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:sha1(RubyLanguage)*/ public org.renvitia.stdlib.digest.RubyDigest sha1(org.renvitia.RubyLanguage arg0) { throw new UnsupportedOperationException("sha1"); }
}

    public abstract static class SHA256Node extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:sha256(RubyLanguage)*/ public org.renvitia.stdlib.digest.RubyDigest sha256(org.renvitia.RubyLanguage arg0) { throw new UnsupportedOperationException("sha256"); }
}

    public abstract static class SHA384Node extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:sha384(RubyLanguage)*/ public org.renvitia.stdlib.digest.RubyDigest sha384(org.renvitia.RubyLanguage arg0) { throw new UnsupportedOperationException("sha384"); }
}

    public abstract static class SHA512Node extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:sha512(RubyLanguage)*/ public org.renvitia.stdlib.digest.RubyDigest sha512(org.renvitia.RubyLanguage arg0) { throw new UnsupportedOperationException("sha512"); }
}

    public abstract static class UpdateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:update(RubyDigest,RubyString)*/ public org.renvitia.stdlib.digest.RubyDigest update(org.renvitia.stdlib.digest.RubyDigest arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("update"); }
}

    public abstract static class ResetNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:reset(RubyDigest)*/ public org.renvitia.stdlib.digest.RubyDigest reset(org.renvitia.stdlib.digest.RubyDigest arg0) { throw new UnsupportedOperationException("reset"); }
}

    public abstract static class DigestNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:digest(RubyDigest)*/ public org.renvitia.core.string.RubyString digest(org.renvitia.stdlib.digest.RubyDigest arg0) { throw new UnsupportedOperationException("digest"); }
}

    public abstract static class DigestLengthNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:digestLength(RubyDigest)*/ public int digestLength(org.renvitia.stdlib.digest.RubyDigest arg0) { throw new UnsupportedOperationException("digestLength"); }
}

    public abstract static class BubbleBabbleNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:bubblebabble(RubyString)*/ public org.renvitia.core.string.RubyString bubblebabble(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("bubblebabble"); }
}
}
