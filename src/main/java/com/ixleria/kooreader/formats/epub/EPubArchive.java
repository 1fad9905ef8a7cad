/*
 * Opening reads container.xml once to find the package path and checks that this entry exists.
 * After that, readTitle and readSpine each reparse the package from the zip, readSpine turns
 * manifest hrefs into entry names, and readText loads one entry and flattens it with toPlainText.
 * The instance owns the open ZipFile, so every archive returned by open must be closed. Every
 * parse failure reaches callers as an IOException.
 */
package com.ixleria.kooreader.formats.epub;

import android.net.Uri;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * An ePub file opened as a zip: META-INF/container.xml names the package (OPF) file, whose
 * metadata gives the title (dc:title) and whose spine lists the chapters in reading order.
 */
public class EPubArchive implements Closeable {

    private static final String CONTAINER = "META-INF/container.xml";
    private static final String OPF_MEDIA_TYPE = "application/oebps-package+xml";
    private static final String NS_DC = "http://purl.org/dc/elements/1.1/";
    /**
     * readText always decodes chapters as UTF-8, whatever encoding the XHTML declares.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final ZipFile zipFile;
    /**
     * Entry name of the package file, e.g. "OEBPS/content.opf".
     */
    private final String opfPath;

    private EPubArchive(ZipFile zipFile, String opfPath) {
        this.zipFile = zipFile;
        this.opfPath = opfPath;
    }

    /**
     * Opens the ePub at path. A file that is no zip, or has no container.xml or no package file it
     * names, throws IOException.
     */
    public static EPubArchive open(String path) throws IOException {
        // The ZipFile constructor itself throws IOException when the file is not a readable zip;
        // nothing needs closing in that case.
        ZipFile zip = new ZipFile(path);
        try {
            String opf = readRootFile(zip);
            // Checking the entry here lets readTitle and readSpine call getEntry(opfPath) without
            // a null check.
            if (opf == null || zip.getEntry(opf) == null) {
                throw new IOException("no ePub package file in " + path);
            }
            return new EPubArchive(zip, opf);
        } catch (IOException | RuntimeException e) {
            zip.close();
            throw e;
        }
    }

    /**
     * The first rootfile of the package media type (or of none given) in container.xml.
     */
    private static String readRootFile(ZipFile zip) throws IOException {
        ZipEntry entry = zip.getEntry(CONTAINER);
        if (entry == null) {
            return null;
        }
        try (InputStream in = zip.getInputStream(entry)) {
            XmlPullParser parser = newParser(in);
            // Scans every element in document order; the first qualifying rootfile wins, and a
            // document without one yields null.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "rootfile".equals(parser.getName())) {
                    String mediaType = parser.getAttributeValue(null, "media-type");
                    String fullPath = parser.getAttributeValue(null, "full-path");
                    // A rootfile without full-path, or with a media type other than the package
                    // type, is skipped and the scan continues.
                    if (fullPath != null && (mediaType == null || OPF_MEDIA_TYPE.equals(mediaType))) {
                        return fullPath;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            // Wraps malformed XML as an IOException with the parse error as its cause, so callers
            // handle a single exception type.
            throw new IOException("bad " + CONTAINER, e);
        }
        return null;
    }

    /**
     * The package's first non-blank dc:title, or null.
     */
    public String readTitle() throws IOException {
        try (InputStream in = zipFile.getInputStream(zipFile.getEntry(opfPath))) {
            XmlPullParser parser = newParser(in);
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // With namespace processing on, getName is the local name and getNamespace the
                // resolved URI. Any prefix bound to the Dublin Core namespace therefore matches,
                // and a title element in another namespace does not.
                if (type == XmlPullParser.START_TAG && "title".equals(parser.getName())
                        && NS_DC.equals(parser.getNamespace())) {
                    // nextText reads the element's text and stops at its end tag. A blank title is
                    // skipped so that a later non-blank dc:title can still be returned.
                    String title = parser.nextText().trim();
                    if (title.length() > 0) {
                        return title;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            throw new IOException("bad " + opfPath, e);
        }
        return null;
    }

    /**
     * Zip entry names of the spine's chapters in reading order. Itemrefs whose manifest item is
     * missing are left out.
     */
    public List<String> readSpine() throws IOException {
        // Manifest and spine are collected in one pass and joined afterwards, so it does not
        // matter which comes first in the file; a repeated item id keeps the last href.
        Map<String, String> manifest = new HashMap<>();
        List<String> idRefs = new ArrayList<>();
        try (InputStream in = zipFile.getInputStream(zipFile.getEntry(opfPath))) {
            XmlPullParser parser = newParser(in);
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                // Elements are matched by local name only, in any namespace and at any depth.
                if ("item".equals(parser.getName())) {
                    String id = parser.getAttributeValue(null, "id");
                    String href = parser.getAttributeValue(null, "href");
                    if (id != null && href != null) {
                        manifest.put(id, href);
                    }
                } else if ("itemref".equals(parser.getName())) {
                    String idRef = parser.getAttributeValue(null, "idref");
                    if (idRef != null) {
                        idRefs.add(idRef);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            throw new IOException("bad " + opfPath, e);
        }
        List<String> entries = new ArrayList<>();
        // Spine order is kept and duplicates are not removed: an idref listed twice yields its
        // entry twice.
        for (String idRef : idRefs) {
            String href = manifest.get(idRef);
            if (href != null) {
                entries.add(resolve(href));
            }
        }
        return entries;
    }

    /**
     * The chapter's text with its XHTML tags stripped, or "" when the entry is missing.
     */
    public String readText(String entryName) throws IOException {
        ZipEntry entry = zipFile.getEntry(entryName);
        // A missing entry gives empty text instead of an exception, so a bad spine reference reads
        // as a blank chapter.
        if (entry == null) {
            return "";
        }
        try (InputStream in = zipFile.getInputStream(entry)) {
            // The whole entry is buffered before decoding, so a UTF-8 character split across two
            // reads is still decoded whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return toPlainText(new String(out.toByteArray(), UTF_8));
        }
    }

    @Override
    public void close() throws IOException {
        zipFile.close();
    }

    /**
     * A manifest href (relative to the package file, percent-encoded, maybe with a #fragment) as a
     * zip entry name.
     */
    private String resolve(String href) {
        // Drops any fragment first: "ch1.xhtml#note3" becomes "ch1.xhtml".
        int hash = href.indexOf('#');
        if (hash >= 0) {
            href = href.substring(0, hash);
        }
        // Prefixes the package file's directory; for a package at the zip root, lastIndexOf gives
        // -1, so the prefix is empty. Uri.decode turns escapes such as %20 into characters.
        String path = opfPath.substring(0, opfPath.lastIndexOf('/') + 1) + Uri.decode(href);
        List<String> segments = new ArrayList<>();
        // Normalizes the path: with opfPath "OEBPS/content.opf" and href "../Text/ch%201.xhtml",
        // the joined "OEBPS/../Text/ch 1.xhtml" becomes the segments Text and "ch 1.xhtml", giving
        // "Text/ch 1.xhtml". Empty and "." segments vanish, and a ".." past the root is ignored.
        for (String segment : path.split("/")) {
            if (segment.isEmpty() || ".".equals(segment)) {
                continue;
            }
            if ("..".equals(segment)) {
                if (!segments.isEmpty()) {
                    segments.remove(segments.size() - 1);
                }
            } else {
                segments.add(segment);
            }
        }
        StringBuilder name = new StringBuilder();
        for (String segment : segments) {
            if (name.length() > 0) {
                name.append('/');
            }
            name.append(segment);
        }
        return name.toString();
    }

    private static XmlPullParser newParser(InputStream in) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        // A null encoding lets the parser detect the input encoding itself.
        parser.setInput(in, null);
        return parser;
    }

    /**
     * Greedy and DOTALL: captures everything from the first <body ...> to the last </body>, across
     * lines, as group 1.
     */
    private static final Pattern BODY = Pattern.compile("<body\\b[^>]*>(.*)</body\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Removes comments and whole script, style and head elements. \1 requires the same closing
     * name, and the lookbehind skips self-closing tags like <script .../>, which have no content
     * to remove.
     */
    private static final Pattern HIDDEN = Pattern.compile(
            "<!--.*?-->|<(script|style|head)\\b[^>]*(?<!/)>.*?</\\1\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Matches <br> and the end tags of block elements; these are the only sources of line breaks
     * in the output.
     */
    private static final Pattern LINE_BREAK = Pattern.compile(
            "<br\\b[^>]*>|</(p|div|h[1-6]|li|tr|dt|dd|blockquote|pre|section|article|table)\\s*>",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    /**
     * Accepts decimal, hex and alphabetic named references; any other use of & is left untouched.
     */
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");
    private static final Map<String, String> NAMED_ENTITIES = new HashMap<>();

    static {
        NAMED_ENTITIES.put("amp", "&");
        NAMED_ENTITIES.put("lt", "<");
        NAMED_ENTITIES.put("gt", ">");
        NAMED_ENTITIES.put("quot", "\"");
        NAMED_ENTITIES.put("apos", "'");
        NAMED_ENTITIES.put("nbsp", "\u00A0");
        NAMED_ENTITIES.put("mdash", "\u2014");
        NAMED_ENTITIES.put("ndash", "\u2013");
        NAMED_ENTITIES.put("hellip", "\u2026");
        NAMED_ENTITIES.put("lsquo", "\u2018");
        NAMED_ENTITIES.put("rsquo", "\u2019");
        NAMED_ENTITIES.put("ldquo", "\u201C");
        NAMED_ENTITIES.put("rdquo", "\u201D");
        NAMED_ENTITIES.put("middot", "\u00B7");
    }

    /**
     * The text of an XHTML page: only its body, without comments, scripts and styles; source line
     * breaks count as spaces, and each paragraph, heading, list item or &lt;br&gt; ends a line.
     * Paragraphs are returned separated by a blank line.
     */
    public static String toPlainText(String xhtml) {
        // Drops a leading byte order mark so it does not become the first character of the text.
        String text = xhtml.startsWith("\uFEFF") ? xhtml.substring(1) : xhtml;
        Matcher body = BODY.matcher(text);
        // When no body element matches, the whole input is processed as it is.
        if (body.find()) {
            text = body.group(1);
        }
        text = HIDDEN.matcher(text).replaceAll(" ");
        // Whitespace is collapsed before block ends become newlines, so only tags break lines. For
        // example, "<p>One\n two</p><p>Three</p>" turns into "One two\nThree\n" once the tags are
        // gone, and then into "One two\n\nThree".
        text = text.replaceAll("\\s+", " ");
        text = LINE_BREAK.matcher(text).replaceAll("\n");
        text = TAG.matcher(text).replaceAll("");
        // Entities are decoded after tags are stripped, so escaped markup like "&lt;b&gt;"
        // survives as the visible text "<b>".
        text = decodeEntities(text);

        StringBuilder result = new StringBuilder();
        // Blank lines are dropped and separators go only between kept lines. The result therefore
        // has no leading or trailing break, and empty input gives "".
        for (String line : text.split("\n")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            if (result.length() > 0) {
                result.append("\n\n");
            }
            result.append(trimmed);
        }
        return result.toString();
    }

    /**
     * Numeric references and the common named ones; an unknown name is kept as written.
     */
    private static String decodeEntities(String text) {
        Matcher matcher = ENTITY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            String value;
            try {
                // For example, "&#x2014;" parses hex 2014 and gives an em dash; "&#169;" parses
                // decimal 169.
                if (name.startsWith("#x") || name.startsWith("#X")) {
                    value = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
                } else if (name.startsWith("#")) {
                    value = new String(Character.toChars(Integer.parseInt(name.substring(1))));
                } else {
                    value = NAMED_ENTITIES.get(name);
                }
            } catch (IllegalArgumentException e) {
                // parseInt overflow throws NumberFormatException and toChars rejects code points
                // above 0x10FFFF; both are IllegalArgumentExceptions, and the reference then stays
                // as written.
                value = null;
            }
            // quoteReplacement stops a decoded "$" or "\" from being read as a group reference,
            // e.g. "&#36;" becomes a literal dollar sign.
            matcher.appendReplacement(out, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
