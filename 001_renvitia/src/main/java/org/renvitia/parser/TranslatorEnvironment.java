package org.renvitia.parser;

public abstract class TranslatorEnvironment {
}
