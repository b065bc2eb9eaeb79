/*
 * Wraps a jcodings EConv transcoder as a Ruby object.
 */
package org.renvitia.core.encoding;

import com.oracle.truffle.api.object.Shape;
import org.jcodings.transcode.EConv;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * An Encoding::Converter: the jcodings converter it runs, set by initialize.
 */
public final class RubyEncodingConverter extends RubyDynamicObject {

    /**
     * The field is public and not final, so the converter can be replaced after construction;
     * readers should fetch it each time rather than keep a copy.
     */
    public EConv econv;

    public RubyEncodingConverter(RubyClass rubyClass, Shape shape, EConv econv) {
        super(rubyClass, shape);
        this.econv = econv;
    }

}
