/*
 * Stand-in for the material server, which can't be had here. It answers the app's four requests
 * (TServiceUrls) from the sample materials kept beside it, one folder a material under a folder
 * named by its type word ("freestyle", "pip"), each with its material.xml and the files it uses:
 * the list of materials that the request does not already name (styles= / existNames=), a
 * material's XML, and the files under /materials/.
 *
 * Start: java stubs/materialserver/MaterialServer.java stubs/materials 18080
 */
package materialserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class MaterialServer {
    private final File root;
    private final HttpServer server;

    private MaterialServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static MaterialServer start(File root, int port) throws IOException {
        return new MaterialServer(root, port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("material server on http://127.0.0.1:" + args[1]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = null;
        try {
            switch (path) {
                case "/style/list":
                    body = list("freestyle", query.get("styles"));
                    break;
                case "/style/download":
                    body = read(new File(root, "freestyle/" + query.get("uid") + "/material.xml"));
                    break;
                case "/material/list":
                    body = list(query.get("type"), query.get("existNames"));
                    break;
                case "/material/download":
                    body = read(new File(root, query.get("type") + "/" + query.get("name") + "/material.xml"));
                    break;
                default:
                    if (path.startsWith("/materials/")) {
                        body = read(new File(root, path.substring("/materials/".length())));
                    }
            }
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * Lists the type's materials that are not among the existing names, each with the attributes
     * of the head element of its material.xml.
     */
    private byte[] list(String type, String existing) throws Exception {
        Set<String> have = new HashSet<>();
        if (existing != null) {
            have.addAll(Arrays.asList(existing.split(",")));
        }
        boolean styles = "freestyle".equals(type);
        StringBuilder xml = new StringBuilder("<root><").append(styles ? "styles" : "picInPics").append(">");
        File[] folders = new File(root, type).listFiles(File::isDirectory);
        Arrays.sort(folders);
        for (File folder : folders) {
            if (have.contains(folder.getName())) {
                continue;
            }
            xml.append(styles ? "<style uid=\"" : "<picInPic name=\"").append(folder.getName()).append('"');
            NamedNodeMap attributes = headElement(new File(folder, "material.xml")).getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Node attribute = attributes.item(i);
                if (!"name".equals(attribute.getNodeName())) {
                    xml.append(' ').append(attribute.getNodeName()).append("=\"").append(attribute.getNodeValue()).append('"');
                }
            }
            xml.append("/>");
        }
        xml.append("</").append(styles ? "styles" : "picInPics").append("></root>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Element headElement(File materialXml) throws Exception {
        Node node = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(materialXml)
                .getDocumentElement().getFirstChild();
        while (node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static byte[] read(File file) throws IOException {
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
