/*
 * Builds one context's core classes and modules in the constructor; loadCoreNodes then registers
 * builtin methods and primitives, and loadCoreFiles runs the Ruby part of the core. BasicObject,
 * Object, Module and Class are built by hand, since every class needs Class as its class. All
 * others go through createClass or createModule, which name them by a constant of their lexical
 * parent; createClass also makes the singleton class. The fields are final and read by those
 * helpers, so a class must exist before it serves as a superclass or parent. The remaining methods
 * answer a value's singleton, logical or meta class and look up Errno classes.
 */
package org.renvitia.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.cext.CExtNodesBuiltins;
import org.renvitia.core.array.ArrayIndexNodesBuiltins;
import org.renvitia.core.array.ArrayNodesBuiltins;
import org.renvitia.core.basicobject.BasicObjectNodesBuiltins;
import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.core.binding.BindingNodesBuiltins;
import org.renvitia.core.bool.TrueClassNodesBuiltins;
import org.renvitia.core.encoding.EncodingConverterNodesBuiltins;
import org.renvitia.core.encoding.EncodingNodesBuiltins;
import org.renvitia.core.exception.ErrnoDescriptions;
import org.renvitia.core.exception.ExceptionNodesBuiltins;
import org.renvitia.core.exception.NameErrorNodesBuiltins;
import org.renvitia.core.exception.NoMethodErrorNodesBuiltins;
import org.renvitia.core.exception.SystemCallErrorNodesBuiltins;
import org.renvitia.core.fiber.FiberNodesBuiltins;
import org.renvitia.core.hash.HashNodesBuiltins;
import org.renvitia.core.kernel.KernelNodesBuiltins;
import org.renvitia.core.kernel.TruffleKernelNodesBuiltins;
import org.renvitia.core.klass.ClassNodesBuiltins;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.method.MethodNodesBuiltins;
import org.renvitia.core.method.UnboundMethodNodesBuiltins;
import org.renvitia.core.module.ModuleNodesBuiltins;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.mutex.ConditionVariableNodesBuiltins;
import org.renvitia.core.mutex.MutexNodesBuiltins;
import org.renvitia.core.numeric.FloatNodesBuiltins;
import org.renvitia.core.numeric.IntegerNodesBuiltins;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.objectspace.ObjectSpaceNodesBuiltins;
import org.renvitia.core.objectspace.WeakKeyMapNodesBuiltins;
import org.renvitia.core.objectspace.WeakMapNodesBuiltins;
import org.renvitia.core.proc.ProcNodesBuiltins;
import org.renvitia.core.queue.QueueNodesBuiltins;
import org.renvitia.core.queue.SizedQueueNodesBuiltins;
import org.renvitia.core.range.RangeNodesBuiltins;
import org.renvitia.core.regexp.MatchDataNodesBuiltins;
import org.renvitia.core.regexp.RegexpNodesBuiltins;
import org.renvitia.core.regexp.TruffleRegexpNodesBuiltins;
import org.renvitia.core.rope.TruffleRopesNodesBuiltins;
import org.renvitia.core.string.StringNodesBuiltins;
import org.renvitia.core.string.TruffleStringNodesBuiltins;
import org.renvitia.core.support.ByteArrayNodesBuiltins;
import org.renvitia.core.support.CustomRandomizerNodesBuiltins;
import org.renvitia.core.support.IONodesBuiltins;
import org.renvitia.core.support.RandomizerNodesBuiltins;
import org.renvitia.core.support.SecureRandomizerNodesBuiltins;
import org.renvitia.core.support.TypeNodesBuiltins;
import org.renvitia.core.support.WeakRefNodesBuiltins;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.core.symbol.SymbolNodesBuiltins;
import org.renvitia.core.thread.ThreadBacktraceLocationNodesBuiltins;
import org.renvitia.core.thread.ThreadNodesBuiltins;
import org.renvitia.core.thread.TruffleThreadNodesBuiltins;
import org.renvitia.core.time.TimeNodesBuiltins;
import org.renvitia.core.tracepoint.TracePointNodesBuiltins;
import org.renvitia.debug.TruffleDebugNodesBuiltins;
import org.renvitia.extra.AtomicReferenceNodesBuiltins;
import org.renvitia.extra.ConcurrentMapNodesBuiltins;
import org.renvitia.extra.RenviTiaNodesBuiltins;
import org.renvitia.extra.TruffleGraalNodesBuiltins;
import org.renvitia.extra.TrufflePosixNodesBuiltins;
import org.renvitia.extra.ffi.PointerNodesBuiltins;
import org.renvitia.interop.InteropNodesBuiltins;
import org.renvitia.interop.PolyglotNodesBuiltins;
import org.renvitia.language.Nil;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.TruffleBootNodesBuiltins;
import org.renvitia.language.control.RaiseException;
import org.renvitia.parser.RubySource;
import org.renvitia.parser.TranslatorDriver;
import org.renvitia.stdlib.ObjSpaceNodesBuiltins;
import org.renvitia.stdlib.bigdecimal.BigDecimalNodesBuiltins;
import org.renvitia.stdlib.digest.DigestNodesBuiltins;
import org.renvitia.stdlib.readline.ReadlineHistoryNodesBuiltins;
import org.renvitia.stdlib.readline.ReadlineNodesBuiltins;

/**
 * The core classes and modules, made when a context starts, and the registration of their
 * methods.
 */
public final class CoreLibrary {

    /**
     * Name of the source that every core class gives as the place it was defined.
     */
    private static final String CORE_FILE = "(core)";

    private final RubyContext context;
    private final RubyLanguage language;
    /**
     * One unavailable section of an internal source, shared by all core classes and modules.
     */
    public final SourceSection sourceSection;
    /**
     * Base shape of every core class and module. A class's instances take their shape from its
     * superclass, as createClass shows.
     */
    private final Shape shape;

    public final RubyClass basicObjectClass;
    public final RubyClass objectClass;
    public final RubyClass moduleClass;
    public final RubyClass classClass;

    public final RubyModule kernelModule;
    public final RubyModule comparableModule;
    public final RubyModule enumerableModule;

    public final RubyClass nilClass;
    public final RubyClass trueClass;
    public final RubyClass falseClass;
    public final RubyClass numericClass;
    public final RubyClass integerClass;
    public final RubyClass floatClass;
    public final RubyClass stringClass;
    public final RubyClass symbolClass;
    public final RubyClass arrayClass;
    public final RubyClass hashClass;
    public final RubyClass rangeClass;
    public final RubyClass procClass;
    public final RubyClass methodClass;
    public final RubyClass unboundMethodClass;
    public final RubyClass bindingClass;
    public final RubyClass encodingClass;
    public final RubyClass encodingConverterClass;
    public final RubyClass regexpClass;
    public final RubyClass matchDataClass;
    public final RubyClass threadClass;
    public final RubyModule threadBacktraceModule;
    public final RubyClass threadBacktraceLocationClass;
    public final RubyClass mutexClass;
    public final RubyClass conditionVariableClass;
    public final RubyClass queueClass;
    public final RubyClass sizedQueueClass;
    public final RubyClass fiberClass;
    public final RubyClass timeClass;
    public final RubyClass tracePointClass;
    public final RubyClass randomClass;
    public final RubyClass ioClass;
    public final RubyClass dirClass;

    public final RubyClass exceptionClass;
    public final RubyClass noMemoryErrorClass;
    public final RubyClass scriptErrorClass;
    public final RubyClass loadErrorClass;
    public final RubyClass notImplementedErrorClass;
    public final RubyClass syntaxErrorClass;
    public final RubyClass securityErrorClass;
    public final RubyClass signalExceptionClass;
    public final RubyClass interruptClass;
    public final RubyClass systemExitClass;
    public final RubyClass systemStackErrorClass;
    public final RubyClass standardErrorClass;
    public final RubyClass argumentErrorClass;
    public final RubyClass uncaughtThrowErrorClass;
    public final RubyClass encodingErrorClass;
    public final RubyClass encodingCompatibilityErrorClass;
    public final RubyClass encodingConverterNotFoundErrorClass;
    public final RubyClass encodingInvalidByteSequenceErrorClass;
    public final RubyClass encodingUndefinedConversionErrorClass;
    public final RubyClass fiberErrorClass;
    public final RubyClass ioErrorClass;
    public final RubyClass eofErrorClass;
    public final RubyClass indexErrorClass;
    public final RubyClass keyErrorClass;
    public final RubyClass stopIterationClass;
    public final RubyClass closedQueueErrorClass;
    public final RubyClass localJumpErrorClass;
    public final RubyClass noMatchingPatternErrorClass;
    public final RubyClass nameErrorClass;
    public final RubyClass noMethodErrorClass;
    public final RubyClass rangeErrorClass;
    public final RubyClass floatDomainErrorClass;
    public final RubyClass regexpErrorClass;
    public final RubyClass runtimeErrorClass;
    public final RubyClass frozenErrorClass;
    public final RubyClass systemCallErrorClass;
    public final RubyClass threadErrorClass;
    public final RubyClass typeErrorClass;
    public final RubyClass zeroDivisionErrorClass;
    public final RubyClass mathDomainErrorClass;

    public final RubyModule mathModule;
    public final RubyModule processModule;
    public final RubyModule gcModule;
    public final RubyModule objectSpaceModule;
    public final RubyClass weakMapClass;
    public final RubyClass weakKeyMapClass;
    public final RubyModule signalModule;
    public final RubyModule errnoModule;
    public final RubyModule polyglotModule;
    public final RubyClass unsupportedMessageExceptionClass;
    public final RubyClass invalidArrayIndexExceptionClass;
    public final RubyClass unknownIdentifierExceptionClass;
    public final RubyClass unsupportedTypeExceptionClass;
    public final RubyClass arityExceptionClass;
    public final RubyClass polyglotUnsupportedMessageErrorClass;
    public final RubyModule renvitiaModule;
    public final RubyClass atomicReferenceClass;
    public final RubyClass concurrentMapClass;
    public final RubyModule truffleModule;
    public final RubyModule truffleBootModule;
    public final RubyModule truffleSystemModule;
    public final RubyModule truffleTypeModule;
    public final RubyModule truffleInteropModule;
    public final RubyClass truffleInteropForeignClass;
    public final RubyModule truffleDebugModule;
    public final RubyModule truffleGraalModule;
    public final RubyModule trufflePosixModule;
    public final RubyModule truffleFFIModule;
    public final RubyClass truffleFFIPointerClass;
    public final RubyModule truffleStringOperationsModule;
    public final RubyModule truffleKernelOperationsModule;
    public final RubyModule truffleThreadOperationsModule;
    public final RubyModule truffleRopesModule;
    public final RubyModule truffleCExtModule;

    /**
     * The self of the top level.
     */
    public final RubyBasicObject mainObject;

    /**
     * Maps an errno number to its class; defineErrnoClass fills it.
     */
    private final Map<Integer, RubyClass> errnoClasses = new HashMap<>();
    /**
     * Volatile, so a thread calling isLoaded sees the flag once any thread has called loaded().
     */
    private volatile boolean loaded = false;

    public CoreLibrary(RubyContext context, RubyLanguage language) {
        this.context = context;
        this.language = language;
        this.sourceSection = Source.newBuilder(RubyLanguage.ID, "", CORE_FILE).internal(true).build()
                .createUnavailableSection();
        this.shape = language.basicObjectShape;

        // The four classes that the others are made of, then their metaclasses.
        basicObjectClass = new RubyClass(null, shape, sourceSection, null, "BasicObject", false, null, null, shape);
        // The four are made with null as the argument that createClass fills with classClass,
        // because Class does not exist yet; the loop below sets it.
        objectClass = new RubyClass(null, shape, sourceSection, null, "Object", false, null, basicObjectClass,
                shape);
        moduleClass = new RubyClass(null, shape, sourceSection, null, "Module", false, null, objectClass, shape);
        classClass = new RubyClass(null, shape, sourceSection, null, "Class", false, null, moduleClass, shape);
        // Now that Class exists, each of the four takes it as its class. Having no lexical parent,
        // each also takes its base name as its full name.
        for (RubyClass rubyClass : new RubyClass[]{ basicObjectClass, objectClass, moduleClass, classClass }) {
            rubyClass.setMetaClass(classClass);
            rubyClass.fields.setFullName(rubyClass.fields.getGivenBaseName());
        }
        // Singleton classes are made only now, because getSingletonClass reads each class's
        // metaclass, which the loop above has just set. Going in superclass order,
        // #<Class:BasicObject> (whose superclass is Class) exists before #<Class:Object> takes it
        // as superclass, and so on up to #<Class:Class>. The constants go on Object, which makes
        // them top-level names.
        for (RubyClass rubyClass : new RubyClass[]{ basicObjectClass, objectClass, moduleClass, classClass }) {
            getSingletonClass(rubyClass);
            setConstant(objectClass, rubyClass.fields.getGivenBaseName(), rubyClass);
        }

        // Kernel goes into Object before any other class is made, and every class defined below
        // has Object among its ancestors.
        kernelModule = defineModule("Kernel");
        objectClass.fields.include(context, null, kernelModule);
        comparableModule = defineModule("Comparable");
        enumerableModule = defineModule("Enumerable");

        // defineClass with only a name makes a direct subclass of Object, named by a top-level
        // constant.
        nilClass = defineClass("NilClass");
        trueClass = defineClass("TrueClass");
        falseClass = defineClass("FalseClass");
        numericClass = defineClass("Numeric");
        numericClass.fields.include(context, null, comparableModule);
        // The two-argument form takes a superclass: Integer and Float are subclasses of Numeric,
        // but are still constants of Object.
        integerClass = defineClass(numericClass, "Integer");
        floatClass = defineClass(numericClass, "Float");
        stringClass = defineClass("String");
        stringClass.fields.include(context, null, comparableModule);
        symbolClass = defineClass("Symbol");
        symbolClass.fields.include(context, null, comparableModule);
        arrayClass = defineClass("Array");
        arrayClass.fields.include(context, null, enumerableModule);
        hashClass = defineClass("Hash");
        hashClass.fields.include(context, null, enumerableModule);
        // Range, like Array and Hash above, gets Enumerable right after it is made.
        rangeClass = defineClass("Range");
        rangeClass.fields.include(context, null, enumerableModule);
        procClass = defineClass("Proc");
        methodClass = defineClass("Method");
        unboundMethodClass = defineClass("UnboundMethod");
        bindingClass = defineClass("Binding");
        encodingClass = defineClass("Encoding");
        // Nested class: Encoding::Converter has Encoding as its lexical parent, so it is not a
        // top-level constant, but its superclass is Object.
        encodingConverterClass = createClass(encodingClass, objectClass, "Converter");
        regexpClass = defineClass("Regexp");
        matchDataClass = defineClass("MatchData");
        threadClass = defineClass("Thread");
        // Thread::Backtrace is a module, and Location nests in it as Thread::Backtrace::Location.
        threadBacktraceModule = createModule(threadClass, "Backtrace");
        threadBacktraceLocationClass = createClass(threadBacktraceModule, objectClass, "Location");
        mutexClass = defineClass("Mutex");
        // The same class object is both Mutex and Thread::Mutex; the lines below do the same for
        // ConditionVariable, Queue and SizedQueue.
        setConstant(threadClass, "Mutex", mutexClass);
        conditionVariableClass = defineClass("ConditionVariable");
        setConstant(threadClass, "ConditionVariable", conditionVariableClass);
        queueClass = defineClass("Queue");
        setConstant(threadClass, "Queue", queueClass);
        // SizedQueue has Queue as its superclass.
        sizedQueueClass = defineClass(queueClass, "SizedQueue");
        setConstant(threadClass, "SizedQueue", sizedQueueClass);
        fiberClass = defineClass("Fiber");
        timeClass = defineClass("Time");
        timeClass.fields.include(context, null, comparableModule);
        tracePointClass = defineClass("TracePoint");
        randomClass = defineClass("Random");
        ioClass = defineClass("IO");
        dirClass = defineClass("Dir");

        // The exception tree follows, with each error taking its parent as superclass; for
        // example, FrozenError < RuntimeError < StandardError < Exception.
        exceptionClass = defineClass("Exception");
        noMemoryErrorClass = defineClass(exceptionClass, "NoMemoryError");
        scriptErrorClass = defineClass(exceptionClass, "ScriptError");
        loadErrorClass = defineClass(scriptErrorClass, "LoadError");
        notImplementedErrorClass = defineClass(scriptErrorClass, "NotImplementedError");
        syntaxErrorClass = defineClass(scriptErrorClass, "SyntaxError");
        securityErrorClass = defineClass(exceptionClass, "SecurityError");
        signalExceptionClass = defineClass(exceptionClass, "SignalException");
        interruptClass = defineClass(signalExceptionClass, "Interrupt");
        systemExitClass = defineClass(exceptionClass, "SystemExit");
        systemStackErrorClass = defineClass(exceptionClass, "SystemStackError");
        // StandardError must exist here, since most of the errors below take it or one of its
        // subclasses as superclass.
        standardErrorClass = defineClass(exceptionClass, "StandardError");
        argumentErrorClass = defineClass(standardErrorClass, "ArgumentError");
        uncaughtThrowErrorClass = defineClass(argumentErrorClass, "UncaughtThrowError");
        encodingErrorClass = defineClass(standardErrorClass, "EncodingError");
        // These four are named under Encoding but descend from EncodingError; for example,
        // Encoding::CompatibilityError < EncodingError < StandardError.
        encodingCompatibilityErrorClass = createClass(encodingClass, encodingErrorClass, "CompatibilityError");
        encodingConverterNotFoundErrorClass = createClass(encodingClass, encodingErrorClass,
                "ConverterNotFoundError");
        encodingInvalidByteSequenceErrorClass = createClass(encodingClass, encodingErrorClass,
                "InvalidByteSequenceError");
        encodingUndefinedConversionErrorClass = createClass(encodingClass, encodingErrorClass,
                "UndefinedConversionError");
        fiberErrorClass = defineClass(standardErrorClass, "FiberError");
        ioErrorClass = defineClass(standardErrorClass, "IOError");
        eofErrorClass = defineClass(ioErrorClass, "EOFError");
        indexErrorClass = defineClass(standardErrorClass, "IndexError");
        keyErrorClass = defineClass(indexErrorClass, "KeyError");
        stopIterationClass = defineClass(indexErrorClass, "StopIteration");
        // ClosedQueueError < StopIteration < IndexError, so a rescue of IndexError also catches a
        // closed queue.
        closedQueueErrorClass = defineClass(stopIterationClass, "ClosedQueueError");
        localJumpErrorClass = defineClass(standardErrorClass, "LocalJumpError");
        noMatchingPatternErrorClass = defineClass(standardErrorClass, "NoMatchingPatternError");
        nameErrorClass = defineClass(standardErrorClass, "NameError");
        noMethodErrorClass = defineClass(nameErrorClass, "NoMethodError");
        rangeErrorClass = defineClass(standardErrorClass, "RangeError");
        floatDomainErrorClass = defineClass(rangeErrorClass, "FloatDomainError");
        regexpErrorClass = defineClass(standardErrorClass, "RegexpError");
        runtimeErrorClass = defineClass(standardErrorClass, "RuntimeError");
        frozenErrorClass = defineClass(runtimeErrorClass, "FrozenError");
        systemCallErrorClass = defineClass(standardErrorClass, "SystemCallError");
        threadErrorClass = defineClass(standardErrorClass, "ThreadError");
        typeErrorClass = defineClass(standardErrorClass, "TypeError");
        zeroDivisionErrorClass = defineClass(standardErrorClass, "ZeroDivisionError");

        mathModule = defineModule("Math");
        // This error is made here rather than with the others because it needs Math as its lexical
        // parent: Math::DomainError < ArgumentError.
        mathDomainErrorClass = createClass(mathModule, argumentErrorClass, "DomainError");
        processModule = defineModule("Process");
        gcModule = defineModule("GC");
        objectSpaceModule = defineModule("ObjectSpace");
        weakMapClass = createClass(objectSpaceModule, objectClass, "WeakMap");
        weakKeyMapClass = createClass(objectSpaceModule, objectClass, "WeakKeyMap");
        signalModule = defineModule("Signal");
        errnoModule = defineModule("Errno");
        polyglotModule = defineModule("Polyglot");
        // The interop exceptions nest in Polyglot and descend from StandardError.
        unsupportedMessageExceptionClass = createClass(polyglotModule, standardErrorClass,
                "UnsupportedMessageException");
        invalidArrayIndexExceptionClass = createClass(polyglotModule, standardErrorClass,
                "InvalidArrayIndexException");
        unknownIdentifierExceptionClass = createClass(polyglotModule, standardErrorClass,
                "UnknownIdentifierException");
        unsupportedTypeExceptionClass = createClass(polyglotModule, standardErrorClass, "UnsupportedTypeException");
        arityExceptionClass = createClass(polyglotModule, standardErrorClass, "ArityException");
        polyglotUnsupportedMessageErrorClass = createClass(polyglotModule, standardErrorClass,
                "UnsupportedMessageError");
        renvitiaModule = defineModule("RenviTia");
        atomicReferenceClass = createClass(renvitiaModule, objectClass, "AtomicReference");
        concurrentMapClass = createClass(renvitiaModule, objectClass, "ConcurrentMap");
        // createModule makes no singleton class, so Truffle and its submodules get none here. The
        // classes Foreign and Pointer below do get one, through createClass.
        truffleModule = defineModule("Truffle");
        truffleBootModule = createModule(truffleModule, "Boot");
        truffleSystemModule = createModule(truffleModule, "System");
        truffleTypeModule = createModule(truffleModule, "Type");
        truffleInteropModule = createModule(truffleModule, "Interop");
        // Truffle::Interop::Foreign is what getLogicalClass answers for values of no Ruby type.
        truffleInteropForeignClass = createClass(truffleInteropModule, objectClass, "Foreign");
        truffleDebugModule = createModule(truffleModule, "Debug");
        truffleGraalModule = createModule(truffleModule, "Graal");
        trufflePosixModule = createModule(truffleModule, "POSIX");
        truffleFFIModule = createModule(truffleModule, "FFI");
        truffleFFIPointerClass = createClass(truffleFFIModule, objectClass, "Pointer");
        truffleStringOperationsModule = createModule(truffleModule, "StringOperations");
        truffleKernelOperationsModule = createModule(truffleModule, "KernelOperations");
        truffleThreadOperationsModule = createModule(truffleModule, "ThreadOperations");
        truffleRopesModule = createModule(truffleModule, "Ropes");
        truffleCExtModule = createModule(truffleModule, "CExt");

        // Each ERRNOS entry is read as a name followed by a number, cast to String and int. An
        // entry of any other shape throws ClassCastException while the context is being built.
        for (Object[] errno : ErrnoDescriptions.ERRNOS) {
            defineErrnoClass((String) errno[0], (int) errno[1]);
        }

        // The top-level self, a plain instance of Object, made after every class and module above.
        mainObject = new RubyBasicObject(objectClass, shape);
    }

    /**
     * Registers the core methods and primitives, which are made on their first call.
     */
    public void loadCoreNodes(CoreMethodNodeManager coreMethodNodeManager, PrimitiveManager primitiveManager) {
        // region BUILTINS: one line per …Builtins class
        GCNodesBuiltins.setup(coreMethodNodeManager);
        // Every Builtins class contributes the same pair of calls: setup with the
        // CoreMethodNodeManager and setupPrimitives with the PrimitiveManager.
        GCNodesBuiltins.setupPrimitives(primitiveManager);
        MainNodesBuiltins.setup(coreMethodNodeManager);
        MainNodesBuiltins.setupPrimitives(primitiveManager);
        ProcessNodesBuiltins.setup(coreMethodNodeManager);
        ProcessNodesBuiltins.setupPrimitives(primitiveManager);
        TruffleSystemNodesBuiltins.setup(coreMethodNodeManager);
        TruffleSystemNodesBuiltins.setupPrimitives(primitiveManager);
        VMPrimitiveNodesBuiltins.setup(coreMethodNodeManager);
        VMPrimitiveNodesBuiltins.setupPrimitives(primitiveManager);
        TruffleBootNodesBuiltins.setup(coreMethodNodeManager);
        TruffleBootNodesBuiltins.setupPrimitives(primitiveManager);
        KernelNodesBuiltins.setup(coreMethodNodeManager);
        KernelNodesBuiltins.setupPrimitives(primitiveManager);
        TypeNodesBuiltins.setup(coreMethodNodeManager);
        TypeNodesBuiltins.setupPrimitives(primitiveManager);
        IntegerNodesBuiltins.setup(coreMethodNodeManager);
        IntegerNodesBuiltins.setupPrimitives(primitiveManager);
        FloatNodesBuiltins.setup(coreMethodNodeManager);
        FloatNodesBuiltins.setupPrimitives(primitiveManager);
        MathNodesBuiltins.setup(coreMethodNodeManager);
        MathNodesBuiltins.setupPrimitives(primitiveManager);
        RandomizerNodesBuiltins.setup(coreMethodNodeManager);
        RandomizerNodesBuiltins.setupPrimitives(primitiveManager);
        SecureRandomizerNodesBuiltins.setup(coreMethodNodeManager);
        SecureRandomizerNodesBuiltins.setupPrimitives(primitiveManager);
        CustomRandomizerNodesBuiltins.setup(coreMethodNodeManager);
        CustomRandomizerNodesBuiltins.setupPrimitives(primitiveManager);
        BigDecimalNodesBuiltins.setup(coreMethodNodeManager);
        BigDecimalNodesBuiltins.setupPrimitives(primitiveManager);
        InteropNodesBuiltins.setup(coreMethodNodeManager);
        InteropNodesBuiltins.setupPrimitives(primitiveManager);
        PolyglotNodesBuiltins.setup(coreMethodNodeManager);
        PolyglotNodesBuiltins.setupPrimitives(primitiveManager);
        TruffleDebugNodesBuiltins.setup(coreMethodNodeManager);
        TruffleDebugNodesBuiltins.setupPrimitives(primitiveManager);
        RenviTiaNodesBuiltins.setup(coreMethodNodeManager);
        RenviTiaNodesBuiltins.setupPrimitives(primitiveManager);
        TruffleGraalNodesBuiltins.setup(coreMethodNodeManager);
        TruffleGraalNodesBuiltins.setupPrimitives(primitiveManager);
        TrufflePosixNodesBuiltins.setup(coreMethodNodeManager);
        TrufflePosixNodesBuiltins.setupPrimitives(primitiveManager);
        PointerNodesBuiltins.setup(coreMethodNodeManager);
        PointerNodesBuiltins.setupPrimitives(primitiveManager);
        IONodesBuiltins.setup(coreMethodNodeManager);
        IONodesBuiltins.setupPrimitives(primitiveManager);
        DigestNodesBuiltins.setup(coreMethodNodeManager);
        DigestNodesBuiltins.setupPrimitives(primitiveManager);
        ReadlineNodesBuiltins.setup(coreMethodNodeManager);
        ReadlineNodesBuiltins.setupPrimitives(primitiveManager);
        ReadlineHistoryNodesBuiltins.setup(coreMethodNodeManager);
        ReadlineHistoryNodesBuiltins.setupPrimitives(primitiveManager);
        ObjectSpaceNodesBuiltins.setup(coreMethodNodeManager);
        ObjectSpaceNodesBuiltins.setupPrimitives(primitiveManager);
        WeakMapNodesBuiltins.setup(coreMethodNodeManager);
        WeakMapNodesBuiltins.setupPrimitives(primitiveManager);
        WeakKeyMapNodesBuiltins.setup(coreMethodNodeManager);
        WeakKeyMapNodesBuiltins.setupPrimitives(primitiveManager);
        WeakRefNodesBuiltins.setup(coreMethodNodeManager);
        WeakRefNodesBuiltins.setupPrimitives(primitiveManager);
        ObjSpaceNodesBuiltins.setup(coreMethodNodeManager);
        ObjSpaceNodesBuiltins.setupPrimitives(primitiveManager);
        ExceptionNodesBuiltins.setup(coreMethodNodeManager);
        ExceptionNodesBuiltins.setupPrimitives(primitiveManager);
        NameErrorNodesBuiltins.setup(coreMethodNodeManager);
        NameErrorNodesBuiltins.setupPrimitives(primitiveManager);
        NoMethodErrorNodesBuiltins.setup(coreMethodNodeManager);
        NoMethodErrorNodesBuiltins.setupPrimitives(primitiveManager);
        SystemCallErrorNodesBuiltins.setup(coreMethodNodeManager);
        SystemCallErrorNodesBuiltins.setupPrimitives(primitiveManager);
        RegexpNodesBuiltins.setup(coreMethodNodeManager);
        RegexpNodesBuiltins.setupPrimitives(primitiveManager);
        MatchDataNodesBuiltins.setup(coreMethodNodeManager);
        MatchDataNodesBuiltins.setupPrimitives(primitiveManager);
        TruffleRegexpNodesBuiltins.setup(coreMethodNodeManager);
        TruffleRegexpNodesBuiltins.setupPrimitives(primitiveManager);
        StringNodesBuiltins.setup(coreMethodNodeManager);
        StringNodesBuiltins.setupPrimitives(primitiveManager);
        TruffleStringNodesBuiltins.setup(coreMethodNodeManager);
        TruffleStringNodesBuiltins.setupPrimitives(primitiveManager);
        TruffleRopesNodesBuiltins.setup(coreMethodNodeManager);
        TruffleRopesNodesBuiltins.setupPrimitives(primitiveManager);
        SymbolNodesBuiltins.setup(coreMethodNodeManager);
        SymbolNodesBuiltins.setupPrimitives(primitiveManager);
        EncodingNodesBuiltins.setup(coreMethodNodeManager);
        EncodingNodesBuiltins.setupPrimitives(primitiveManager);
        EncodingConverterNodesBuiltins.setup(coreMethodNodeManager);
        EncodingConverterNodesBuiltins.setupPrimitives(primitiveManager);
        ByteArrayNodesBuiltins.setup(coreMethodNodeManager);
        ByteArrayNodesBuiltins.setupPrimitives(primitiveManager);
        BasicObjectNodesBuiltins.setup(coreMethodNodeManager);
        BasicObjectNodesBuiltins.setupPrimitives(primitiveManager);
        ProcNodesBuiltins.setup(coreMethodNodeManager);
        ProcNodesBuiltins.setupPrimitives(primitiveManager);
        BindingNodesBuiltins.setup(coreMethodNodeManager);
        BindingNodesBuiltins.setupPrimitives(primitiveManager);
        TruffleKernelNodesBuiltins.setup(coreMethodNodeManager);
        TruffleKernelNodesBuiltins.setupPrimitives(primitiveManager);
        ModuleNodesBuiltins.setup(coreMethodNodeManager);
        ModuleNodesBuiltins.setupPrimitives(primitiveManager);
        ClassNodesBuiltins.setup(coreMethodNodeManager);
        ClassNodesBuiltins.setupPrimitives(primitiveManager);
        MethodNodesBuiltins.setup(coreMethodNodeManager);
        MethodNodesBuiltins.setupPrimitives(primitiveManager);
        UnboundMethodNodesBuiltins.setup(coreMethodNodeManager);
        UnboundMethodNodesBuiltins.setupPrimitives(primitiveManager);
        TrueClassNodesBuiltins.setup(coreMethodNodeManager);
        TrueClassNodesBuiltins.setupPrimitives(primitiveManager);
        ThreadNodesBuiltins.setup(coreMethodNodeManager);
        ThreadNodesBuiltins.setupPrimitives(primitiveManager);
        ThreadBacktraceLocationNodesBuiltins.setup(coreMethodNodeManager);
        ThreadBacktraceLocationNodesBuiltins.setupPrimitives(primitiveManager);
        TruffleThreadNodesBuiltins.setup(coreMethodNodeManager);
        TruffleThreadNodesBuiltins.setupPrimitives(primitiveManager);
        FiberNodesBuiltins.setup(coreMethodNodeManager);
        FiberNodesBuiltins.setupPrimitives(primitiveManager);
        MutexNodesBuiltins.setup(coreMethodNodeManager);
        MutexNodesBuiltins.setupPrimitives(primitiveManager);
        ConditionVariableNodesBuiltins.setup(coreMethodNodeManager);
        ConditionVariableNodesBuiltins.setupPrimitives(primitiveManager);
        QueueNodesBuiltins.setup(coreMethodNodeManager);
        QueueNodesBuiltins.setupPrimitives(primitiveManager);
        SizedQueueNodesBuiltins.setup(coreMethodNodeManager);
        SizedQueueNodesBuiltins.setupPrimitives(primitiveManager);
        TimeNodesBuiltins.setup(coreMethodNodeManager);
        TimeNodesBuiltins.setupPrimitives(primitiveManager);
        TracePointNodesBuiltins.setup(coreMethodNodeManager);
        TracePointNodesBuiltins.setupPrimitives(primitiveManager);
        AtomicReferenceNodesBuiltins.setup(coreMethodNodeManager);
        AtomicReferenceNodesBuiltins.setupPrimitives(primitiveManager);
        ConcurrentMapNodesBuiltins.setup(coreMethodNodeManager);
        ConcurrentMapNodesBuiltins.setupPrimitives(primitiveManager);
        ArrayNodesBuiltins.setup(coreMethodNodeManager);
        ArrayNodesBuiltins.setupPrimitives(primitiveManager);
        ArrayIndexNodesBuiltins.setup(coreMethodNodeManager);
        ArrayIndexNodesBuiltins.setupPrimitives(primitiveManager);
        HashNodesBuiltins.setup(coreMethodNodeManager);
        HashNodesBuiltins.setupPrimitives(primitiveManager);
        RangeNodesBuiltins.setup(coreMethodNodeManager);
        RangeNodesBuiltins.setupPrimitives(primitiveManager);
        CExtNodesBuiltins.setup(coreMethodNodeManager);
        CExtNodesBuiltins.setupPrimitives(primitiveManager);
        // endregion
    }

    /**
     * The Ruby part of the core, one file per part of the runtime, run in this order at boot.
     */
    private static final String[] CORE_FILES = {
            // region CORE_FILES: one line per file of src/main/resources/org/renvitia/core
            "kernel.rb",
            "exceptions.rb",
            "syntax.rb",
            "numbers.rb",
            "interop.rb",
            "threads.rb",
            "collections.rb",
            "objspace.rb",
            "strings.rb",
            // endregion
    };

    /**
     * Runs the core Ruby files, as internal sources.
     */
    public void loadCoreFiles() {
        // Files run in CORE_FILES order, each to completion before the next is read, so a file can
        // use what the earlier ones defined.
        for (String file : CORE_FILES) {
            // The path is absolute on the class path: kernel.rb is read from
            // /org/renvitia/core/kernel.rb.
            final String path = "/org/renvitia/core/" + file;
            final String code;
            // getResourceAsStream returns null for a missing file. Try-with-resources skips
            // closing a null resource, so readAllBytes throws NullPointerException, which the
            // catch turns into an IllegalStateException naming the path, as it does for a read
            // failure.
            try (InputStream stream = CoreLibrary.class.getResourceAsStream(path)) {
                // Core files are read as UTF-8.
                code = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("cannot read the core file " + path, e);
            }
            // The source is named core/ plus the file name and marked internal; the parser is
            // given the same name below.
            final Source source = Source.newBuilder(RubyLanguage.ID, code, "core/" + file).internal(true).build();
            // Each file is parsed as top-level code with its own TranslatorDriver.
            final RubyRootNode rootNode = new TranslatorDriver(context)
                    .parse(new RubySource(source, "core/" + file),
                            TranslatorDriver.ParserContext.TOP_LEVEL, null, null, null);
            // Runs the file at once with top-level arguments. An exception from a file propagates
            // out of this method, and the files after it are not run.
            Truffle.getRuntime().createCallTarget(rootNode)
                    .call(TranslatorDriver.topLevelArguments(context, rootNode));
        }
    }

    public void loaded() {
        // Nothing in this class ever sets the flag back to false.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Told by ModuleFields when a program defines a method, once the core is loaded.
     */
    @TruffleBoundary
    public void methodAdded(RubyModule module, String methodName, Node currentNode) {
        // Only the module and the method name are passed on to the language's
        // coreMethodAssumptions.
        language.coreMethodAssumptions.methodAdded(module, methodName);
    }

    // region Defining classes and modules
    private RubyClass defineClass(String name) {
        // Makes a top-level class, with Object as both lexical parent and superclass.
        return createClass(objectClass, objectClass, name);
    }

    private RubyClass defineClass(RubyClass superclass, String name) {
        return createClass(objectClass, superclass, name);
    }

    private RubyModule defineModule(String name) {
        // Makes a top-level module, with Object as its lexical parent.
        return createModule(objectClass, name);
    }

    /**
     * A new class, with its metaclass, named by a constant of the lexical parent unless name is null.
     */
    @TruffleBoundary
    public RubyClass createClass(RubyModule lexicalParent, RubyClass superclass, String name) {
        // The class's class is Class. Its instances take the superclass's instance shape, or the
        // base shape for a class with no superclass.
        final RubyClass rubyClass = new RubyClass(classClass, shape, sourceSection, lexicalParent, name, false,
                null, superclass, superclass == null ? shape : superclass.instanceShape);
        // The singleton class is made at once, so every class made here has one from the start.
        getSingletonClass(rubyClass);
        // With a null name or a null parent, the class is anonymous and no constant is set.
        if (name != null && lexicalParent != null) {
            setConstant(lexicalParent, name, rubyClass);
        }
        return rubyClass;
    }

    @TruffleBoundary
    public RubyModule createModule(RubyModule lexicalParent, String name) {
        // Unlike createClass, this makes no singleton class; getSingletonClass makes one when it
        // is first asked for.
        final RubyModule module = new RubyModule(moduleClass, shape, sourceSection, lexicalParent, name);
        if (name != null && lexicalParent != null) {
            setConstant(lexicalParent, name, module);
        }
        return module;
    }

    private void setConstant(RubyModule module, String name, Object value) {
        // The constant is set with no calling node.
        module.fields.setConstant(context, null, name, value);
    }
    // endregion

    // region Classes of values
    /**
     * The singleton class of the object, made if it has none yet.
     */
    @TruffleBoundary
    public RubyClass getSingletonClass(Object object) {
        if (object instanceof RubyDynamicObject) {
            final RubyDynamicObject dynamicObject = (RubyDynamicObject) object;
            // Holding the object's lock makes the check and the creation one step, so two threads
            // asking at once get the same singleton class instead of each attaching its own.
            synchronized (dynamicObject) {
                final RubyClass metaClass = dynamicObject.getMetaClass();
                // Both tests are needed: only a singleton class attached to this very object is
                // returned. Any other metaclass gets a new singleton class placed above it.
                if (metaClass.isSingleton && metaClass.attached == dynamicObject) {
                    return metaClass;
                }
                final RubyClass superclass;
                if (dynamicObject instanceof RubyClass) {
                    final RubyClass parent = ((RubyClass) dynamicObject).superclass;
                    // For a class, the singleton's superclass is the superclass's singleton, made
                    // recursively if needed. For class Foo < Object it is #<Class:Object>; for a
                    // class with no superclass, it is Class itself.
                    superclass = parent == null ? classClass : getSingletonClass(parent);
                } else {
                    // For any other object, the singleton sits directly above its current class:
                    // an instance of String gets a singleton whose superclass is String.
                    superclass = metaClass;
                }
                final RubyClass singletonClass = new RubyClass(classClass, shape, sourceSection, null, null, true,
                        dynamicObject, superclass, superclass.instanceShape);
                // The full name reads #<Class:Foo> for a module named Foo and uses toString for
                // other objects.
                singletonClass.fields.setFullName("#<Class:" + nameOf(dynamicObject) + ">");
                // The singleton class of a frozen object is frozen as well.
                if (RubyLibrary.getUncached().isFrozen(dynamicObject)) {
                    RubyLibrary.getUncached().freeze(singletonClass);
                }
                // The metaclass is set last, once the singleton is complete.
                dynamicObject.setMetaClass(singletonClass);
                return singletonClass;
            }
        } else if (object == Nil.INSTANCE) {
            // nil, true and false get no singleton class; their own classes are returned
            // unchanged.
            return nilClass;
        } else if (object instanceof Boolean) {
            return (boolean) object ? trueClass : falseClass;
        } else {
            // Every other value, including an Integer, a Float or a Symbol, raises TypeError.
            throw new RaiseException(context, context.getCoreExceptions().typeErrorCantDefineSingleton(null));
        }
    }

    private static String nameOf(RubyDynamicObject object) {
        if (object instanceof RubyModule) {
            // A module gives its Ruby name, and any other object gives its Java toString.
            return ((RubyModule) object).fields.getName();
        }
        return object.toString();
    }

    /**
     * The class Kernel#class answers for the value.
     */
    @TruffleBoundary
    public RubyClass getLogicalClass(Object object) {
        if (object instanceof RubyDynamicObject) {
            // A Ruby object answers for itself.
            return ((RubyDynamicObject) object).getLogicalClass();
        } else if (object == Nil.INSTANCE) {
            return nilClass;
        } else if (object instanceof Boolean) {
            return (boolean) object ? trueClass : falseClass;
        } else if (object instanceof Integer || object instanceof Long || object instanceof RubyBignum) {
            return integerClass;
        } else if (object instanceof Double) {
            return floatClass;
        } else if (object instanceof RubySymbol) {
            return symbolClass;
        } else {
            // Any value not matched above answers Truffle::Interop::Foreign.
            return truffleInteropForeignClass;
        }
    }

    @TruffleBoundary
    public RubyClass getMetaClass(Object object) {
        if (object instanceof RubyDynamicObject) {
            // For a Ruby object this can be a singleton class, unlike getLogicalClass; for all
            // other values the two methods agree.
            return ((RubyDynamicObject) object).getMetaClass();
        }
        return getLogicalClass(object);
    }
    // endregion

    // region Errno
    /**
     * Defines Errno::NAME with its Errno constant, a subclass of SystemCallError.
     */
    @TruffleBoundary
    public RubyClass defineErrnoClass(String name, int errno) {
        // The class nests in Errno and descends from SystemCallError, so a rescue of
        // SystemCallError catches every Errno::NAME.
        final RubyClass errnoClass = createClass(errnoModule, systemCallErrorClass, name);
        // Each class also holds its own number as its Errno constant.
        errnoClass.fields.setConstant(context, null, "Errno", errno);
        // With putIfAbsent, when two names share a number, both classes are defined but
        // getErrnoClass answers the one defined first.
        errnoClasses.putIfAbsent(errno, errnoClass);
        return errnoClass;
    }

    public RubyClass getErrnoClass(int errno) {
        // Null for a number that has no class.
        return errnoClasses.get(errno);
    }
    // endregion

    /**
     * The value of a constant of Object, or null.
     */
    @TruffleBoundary
    public Object getObjectConstant(String name) {
        final RubyConstant constant = objectClass.fields.getConstant(name);
        // An undefined name answers null instead of raising.
        return constant == null ? null : constant.getValue();
    }

    public RubyContext getContext() {
        return context;
    }

}
