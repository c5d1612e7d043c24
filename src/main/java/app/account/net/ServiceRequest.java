/*
 * Sends XML commands to the account server and reads the answers with SAX. execute wraps body in a
 * request element that carries the command, the secure and cacheable flags, and the activation
 * number and ticket when present. It posts this through send and feeds the answer to root's
 * content handler, so the listeners a caller set on root fill in their values. send also serves
 * JsonRequestHelper for plain requests, and it turns every status but 200 into an exception whose
 * message comes from an error element when the answer has one.
 */
package app.account.net;

import android.sax.RootElement;
import android.text.TextUtils;

import com.newspaperdirect.pressreader.android.core.Service;
import com.newspaperdirect.pressreader.android.core.net.exception.DeviceLimitException;
import com.newspaperdirect.pressreader.android.core.net.exception.InvalidResponseException;
import com.newspaperdirect.pressreader.android.core.net.exception.ResponseException;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

import app.account.ValueHolder;
import app.core.ServiceLocator;

/**
 * One command to the account server: body is posted as XML, and the answer is parsed with root,
 * so the listeners set on it fire. A request with a service goes to the service's url, on its
 * behalf; one without goes to the server address setting.
 */
public final class ServiceRequest {

    public final String command;

    public String body = "";

    public boolean secure;

    public boolean cacheable;

    /**
     * When false, the activation attribute is left out even if a service is given, but the request
     * still goes to the service's url.
     */
    public boolean requiresAuthorization = true;

    /**
     * Callers attach element listeners to this before execute. If the answer's root element is not
     * named response, parsing fails, and execute reports that as InvalidResponseException.
     */
    public final RootElement root = new RootElement("response");

    public ServiceRequest(String command, boolean secure, boolean cacheable) {
        this.command = command;
        this.secure = secure;
        this.cacheable = cacheable;
    }

    public void execute(Service service, String ticket, int timeout) throws Exception {
        // body is inserted as raw XML, so it must already be well formed and escaped; activation
        // and ticket are escaped as attribute values. For example, command Login with no service
        // or ticket gives <request command="Login" secure="false" cacheable="false"></request>.
        StringBuilder request = new StringBuilder("<request command=\"").append(command)
                .append("\" secure=\"").append(secure)
                .append("\" cacheable=\"").append(cacheable).append('"');
        if (service != null && requiresAuthorization) {
            request.append(" activation=\"").append(TextUtils.htmlEncode(service.activationNumber)).append('"');
        }
        if (ticket != null) {
            request.append(" ticket=\"").append(TextUtils.htmlEncode(ticket)).append('"');
        }
        request.append('>').append(body).append("</request>");
        // Same target rule as JsonRequestHelper: the service's url, or else the serverUrl
        // preference, or else the server_url resource.
        String url = service != null ? service.url : ServiceLocator.instance.settings.getServerUrl();
        try {
            parse(send(url, request.toString(), timeout), root.getContentHandler());
        } catch (SAXException e) {
            throw new InvalidResponseException();
        }
    }

    /**
     * Sends one HTTP request, a POST when body is given, and returns the answer. Any status but
     * 200 throws ResponseException, or DeviceLimitException for the device-limit refusal.
     */
    public static String send(String url, String body, int timeout) throws IOException, ResponseException {
        // The one timeout, in milliseconds, bounds both the connect and each read. A null body
        // sends the request with no output.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // Turning on output makes HttpURLConnection send a POST. try-with-resources closes the
            // stream before the response is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            int code = connection.getResponseCode();
            // For statuses of 400 and above the text is on the error stream, and getInputStream
            // would throw there.
            String answer = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code == HttpURLConnection.HTTP_OK) {
                return answer;
            }
            // Every status but 200 ends here, including other 2xx and 3xx codes. The error
            // element's type attribute picks the exception and its text replaces the message:
            // <error type="device-limit">Too many</error> with status 403 throws
            // DeviceLimitException(403, "Too many"). An answer that is not XML, or whose root is
            // not error, keeps the whole text as the message and gives a plain ResponseException.
            ValueHolder<String> type = new ValueHolder<>();
            ValueHolder<String> message = new ValueHolder<>(answer);
            RootElement error = new RootElement("error");
            error.setStartElementListener(attributes -> type.value = attributes.getValue("type"));
            error.setEndTextElementListener(text -> message.value = text);
            try {
                parse(answer, error.getContentHandler());
            } catch (SAXException notXml) {
                // the answer's text is the message
            }
            throw "device-limit".equals(type.value) ? new DeviceLimitException(code, message.value) : new ResponseException(code, message.value);
        } finally {
            // Runs on every path, whether send returns or throws, so the connection is always
            // disconnected.
            connection.disconnect();
        }
    }

    /**
     * android.sax matches elements by namespace URI and local name, which a namespace-aware reader
     * supplies. A configuration failure is wrapped as SAXException, so callers handle a single
     * parse-failure type.
     */
    private static void parse(String xml, ContentHandler handler) throws IOException, SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(new StringReader(xml)));
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when the server sent no error body; that reads as an
        // empty answer.
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports end of stream. The answer is decoded as
            // UTF-8 whatever charset the server declares.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
