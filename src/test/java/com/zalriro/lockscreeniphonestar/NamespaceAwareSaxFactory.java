/*
 * A SAXParserFactory that passes parser creation and feature calls to one JDK default factory,
 * with namespace awareness switched on in the constructor. Each newSAXParser call creates a new
 * parser from that one factory, so features set through this class apply to every later parser.
 */
package com.zalriro.lockscreeniphonestar;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The JVM's SAX parsers, made namespace-aware as Android's are, so that SvgImageView's SVG parser
 * sees element names. Named in surefire's argLine.
 */
public class NamespaceAwareSaxFactory extends SAXParserFactory {
    /**
     * newDefaultInstance skips the SAXParserFactory lookup, which, with this class named as the
     * factory, would build this class again and recurse without end.
     */
    private final SAXParserFactory factory = SAXParserFactory.newDefaultInstance();

    public NamespaceAwareSaxFactory() {
        factory.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return factory.newSAXParser();
    }

    /**
     * Features are set on the wrapped factory so that the parsers it creates honour them.
     */
    @Override
    public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        factory.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return factory.getFeature(name);
    }
}
