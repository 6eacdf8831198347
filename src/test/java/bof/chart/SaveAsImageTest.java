/*
 * Checks that the chart service turns a chart into an image by posting a form to an image server
 * and copying the reply into the caller's stream. Before each test a local HTTP server starts and
 * records every form it receives. Each test then reads those records: the servlet path, the SWF
 * URL, the width and height, and the data XML. The tests cover a configured server URL, the
 * fallback to the request's own host when none is set, the simpleSaveAsImage entry point, and the
 * test servlet that posts a sample from several threads.
 */
package bof.chart;

import static bof.chart.ChartTestSupport.data;
import static bof.chart.ChartTestSupport.fields;
import static bof.chart.ChartTestSupport.service;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.chart.BaseChartDefine;
import bof.chart.testutil.TestImageServlet;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * A small HTTP server inside the test stands for the image server: it keeps each posted form and
 * answers with fixed bytes.
 */
public class SaveAsImageTest {

    /**
     * Fixed reply body; the tests compare the copied image against it byte for byte.
     */
    private static final byte[] IMAGE = { (byte) 0x89, 'P', 'N', 'G' };

    /**
     * Forms received by the server, in arrival order. The handler runs on server threads, so
     * additions are synchronized on this list.
     */
    private final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();

    private HttpServer server;

    @Before
    public void startImageServer() throws Exception {
        ChartTestSupport.start();
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<String, String>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Splits the urlencoded body into name/value pairs. The value is taken after the first
            // '=' only, so an '=' inside a value is kept. Each value is URL-decoded once.
            for (String pair : body.split("&")) {
                form.put(pair.split("=")[0], URLDecoder.decode(pair.split("=", 2)[1], "UTF-8"));
            }
            // The request path is stored under "path" so tests can check which servlet the service
            // addressed.
            form.put("path", exchange.getRequestURI().getPath());
            synchronized (posts) {
                posts.add(form);
            }
            // The declared length equals the body length, so the client reads exactly these bytes.
            exchange.sendResponseHeaders(200, IMAGE.length);
            exchange.getResponseBody().write(IMAGE);
            exchange.close();
        });
        server.start();
        service.setImageServerUrl("http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopImageServer() {
        // Stops at once without waiting for open exchanges, so the next test can start a server of
        // its own.
        server.stop(0);
    }

    @Test
    public void saveAsImagePostsTheChartAndCopiesTheImage() {
        String clientId = service.createChart(ChartType.Column);
        ((BaseChartDefine) service.getChartDefine(clientId)).setChartFields(
                fields("region:categories", "sales:yAxis"));
        service.setProvider(clientId, data("region,sales", "R&D,120", "South,80"));
        ByteArrayOutputStream image = new ByteArrayOutputStream();

        // The test does not set width 400 or height 300; they are the values a new column chart
        // carries.
        assertTrue(service.saveAsImage(image, clientId));
        assertArrayEquals(IMAGE, image.toByteArray());
        Map<String, String> form = posts.get(0);
        assertEquals("/ChartImageServlet", form.get("path"));
        assertTrue(form.get("SWFURL").endsWith("/vision/chartflashs/MSColumn3D.swf"));
        assertEquals("400", form.get("width"));
        assertEquals("300", form.get("height"));
        // "R&D" becomes "R&amp;D" in the XML, and the service then writes that '&' as %26. The
        // server's single URL decode leaves "%26amp;", which shows the escape survives the form
        // layer.
        assertTrue(form.get("dataXML").contains("label=\"R%26amp;D\""));

        // An empty clientId makes saveAsImage return false. The post count staying at 1 shows that
        // nothing was sent.
        assertFalse(service.saveAsImage(new ByteArrayOutputStream(), ""));
        assertEquals(1, posts.size());
    }

    @Test
    public void withoutAConfiguredServerTheWebappAtTheRootContextIsAsked() {
        // start() returns the mock request that the service reads. Its context path, URI and port
        // are pointed at the test server, and the empty image server URL makes the service build
        // its target from that request.
        MockHttpServletRequest request = ChartTestSupport.start();
        request.setContextPath("");
        request.setRequestURI("/example.jsp");
        request.setServerPort(server.getAddress().getPort());
        service.setImageServerUrl("");
        String clientId = service.createChart(ChartType.Column);
        ((BaseChartDefine) service.getChartDefine(clientId)).setChartFields(
                fields("region:categories", "sales:yAxis"));
        service.setProvider(clientId, data("region,sales", "North,120"));

        assertTrue(service.saveAsImage(new ByteArrayOutputStream(), clientId));
        assertEquals("/ChartImageServlet", posts.get(0).get("path"));
        // The SWF URL uses the same port, with localhost as the host.
        assertEquals("http://localhost:" + server.getAddress().getPort() + "/vision/chartflashs/MSColumn3D.swf",
                posts.get(0).get("SWFURL"));
    }

    @Test
    public void simpleSaveAsImageTakesTheInterfacesArgumentsAndEscapesPercentFirst() {
        IChartService chartService = service;
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The 200 arrives in the form as height and the 300 as width.
        assertTrue(chartService.simpleSaveAsImage(image, "<chart caption='a&b%'/>", 200, 300, "Pie2D.swf"));
        assertArrayEquals(IMAGE, image.toByteArray());
        Map<String, String> form = posts.get(0);
        assertTrue(form.get("SWFURL").endsWith("/vision/chartflashs/Pie2D.swf"));
        assertEquals("300", form.get("width"));
        assertEquals("200", form.get("height"));
        // '%' is escaped to %25 before '&' becomes %26. In the other order, the '%' of %26 would
        // be escaped again to %2526.
        assertEquals("<chart caption='a%26b%25'/>", form.get("dataXML"));
    }

    @Test
    public void testImageServletPostsItsSample() throws Exception {
        // The servlet is expected to leave one file per thread in this directory; the finally
        // block empties and removes it.
        File directory = new File("c:/TmpImage");
        directory.mkdirs();
        try {
            MockHttpServletRequest request = new MockHttpServletRequest("GET", "/chart/TestImageServlet");
            // Two threads with no pause between them, so two forms are posted.
            request.addParameter("threadNum", "2");
            request.addParameter("interval", "0");
            new TestImageServlet().doGet(request, new MockHttpServletResponse());
            assertEquals(2, posts.size());
            assertTrue(posts.get(1).get("SWFURL").endsWith("MSColumn2D.swf"));
            assertTrue(posts.get(1).get("dataXML").contains("产品单价对比分析"));
            assertEquals(2, directory.list().length);
        } finally {
            for (File file : directory.listFiles()) {
                file.delete();
            }
            directory.delete();
            // Also tries to remove the parent; File.delete does nothing on a directory that is not
            // empty.
            directory.getParentFile().delete();
        }
    }
}
