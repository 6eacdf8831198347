/*
 * Tests the map side of the chart service and the area data behind it. They check which areas
 * count as roots and children, and how a map chart moves down into a child area and back up. They
 * also check how the area DAO filters out areas that have no map file, how a sample map definition
 * survives a trip through XML, and how place and percent colorations cut a list of values into
 * three coloured ranges. Every test runs on the shared service and DAO after
 * ChartTestSupport.start() has prepared them.
 */
package bof.chart;

import static bof.chart.ChartTestSupport.service;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bof.chart.chartdefine.ChartType;
import bof.chart.chartdefine.ColorRange;
import bof.chart.chartdefine.map.MapDefine;
import bof.chart.chartdefine.map.coloration.PercentColoration;
import bof.chart.chartdefine.map.coloration.PlaceColoration;
import bof.chart.repository.Area;
import bof.chart.repository.AreaDAO;
import bof.chart.testutil.MapDefineFactory;
import bof.util.XmlUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MapTest {

    @Before
    public void start() {
        // Runs before every test, so each one sees the fixture that ChartTestSupport prepares.
        ChartTestSupport.start();
    }

    /**
     * Collects the codes and sorts them, so the checks below do not depend on the order in which
     * the DAO returns areas.
     */
    private static List<String> codes(List<Area> areas) {
        List<String> codes = new ArrayList<String>();
        for (Area area : areas) {
            codes.add(area.getCode());
        }
        Collections.sort(codes);
        return codes;
    }

    @Test
    public void rootAndChildListsLeaveOutAreasWithoutMapFile() {
        // Each row holds a code, a name and a flag. The flag is "true" for CN and GD and "false"
        // for BJ, which matches hasValidChild in areaQueriesAndFilters. The root AS and the
        // children HK and TW have no map file and do not appear.
        assertEquals(asList(asList("CN", "中国", "true")), service.getMapAreaRootValue());
        assertEquals(asList(asList("BJ", "北京", "false"), asList("GD", "广东", "true")),
                service.getMapAreaChildValue("CN"));
        assertEquals("CN", service.getDefaultMapArea().getCode());
    }

    @Test
    public void drillDownAndBackUp() {
        String clientId = service.createChart(ChartType.Map);
        // A new map chart opens on the default area CN.
        assertEquals("CN", service.getCurrentMapCode(clientId));
        service.changeToMap(clientId, "GD");
        assertEquals("GD", service.getCurrentMapCode(clientId));
        assertEquals("maps/china/FCMap_Guangdong.swf", service.getFlashInfo(clientId).getSwfFileName());
        // GZ lies one level below GD. The two parent steps further down undo both moves: GZ to GD,
        // then GD to CN.
        service.changeToMap(clientId, "GZ");
        service.changeToMap(clientId, "TW"); // no map file: stays
        assertEquals("GZ", service.getCurrentMapCode(clientId));
        service.changeToParentMap(clientId);
        service.changeToParentMap(clientId);
        assertEquals("CN", service.getCurrentMapCode(clientId));
        service.changeToParentMap(clientId); // the root's parent is no area: stays
        assertEquals("CN", service.getCurrentMapCode(clientId));
        // Charts of other types have no current map code.
        assertEquals(null, service.getCurrentMapCode(service.createChart(ChartType.Pie)));
    }

    @Test
    public void areaQueriesAndFilters() {
        AreaDAO dao = AreaDAO.getInstance();
        assertEquals(asList("AS", "CN"), codes(dao.getRoots()));
        // AS and CN are both roots, but only CN is among the areas with a map file (see
        // getHasMapMapAreas), so getValidRoot keeps just CN. In the same way CN's children BJ, GD,
        // HK and TW shrink to BJ and GD.
        assertEquals(asList("CN"), codes(dao.getValidRoot()));
        assertEquals(asList("BJ", "GD", "HK", "TW"), codes(dao.getChildMapAreas("CN")));
        assertEquals(asList("BJ", "GD"), codes(dao.getValidChild("CN")));
        assertEquals(asList("BJ", "CN", "GD", "GZ"), codes(dao.getHasMapMapAreas()));
        assertEquals(asList("GD"), codes(dao.getMapAreaByID("GD")));
        // GD has a child with a map file (GZ); BJ has none.
        assertTrue(dao.hasValidChild("GD"));
        assertFalse(dao.hasValidChild("BJ"));
    }

    @Test
    public void sampleDefinitionLoadsAndWritesBackTheSame() {
        MapDefineFactory factory = MapDefineFactory.getInstance();
        MapDefine loaded = new MapDefine(XmlUtility.parse(factory.getMapDefineXml(1)).getDocumentElement());
        MapDefine built = factory.getDefineInstance_1();
        assertEquals(ChartType.Map, loaded.getChartType());
        assertEquals("测试地图1", loaded.getTitle());
        assertEquals(400, loaded.getWidth());
        assertEquals("CN", loaded.getArea().getCode());
        assertEquals(4, loaded.getFields().size());
        // The area title is copied from the built define before the XML is compared, so the
        // comparison does not rest on the title the loaded XML carries.
        loaded.getArea().setTitle(built.getArea().getTitle());
        assertEquals(built.toXmlStr(), loaded.toXmlStr());

        // Parsing the written XML again must give the same text, so writing and reading undo each
        // other for this define.
        MapDefine again = new MapDefine(XmlUtility.parse(loaded.toXmlStr()).getDocumentElement());
        assertEquals(loaded.toXmlStr(), again.toXmlStr());
    }

    /**
     * Formats each range as "min..max color" so that a whole list can be checked with one equals.
     */
    private static List<String> bounds(List<ColorRange> ranges) {
        List<String> bounds = new ArrayList<String>();
        for (ColorRange range : ranges) {
            bounds.add(range.getMinValue() + ".." + range.getMaxValue() + " " + range.getColor());
        }
        return bounds;
    }

    @Test
    public void placeAndPercentColorationsRangeTheValues() {
        List<Double> values = asList(50.0, 10.0, 40.0, 20.0, 30.0);
        PlaceColoration place = new PlaceColoration();
        // With the values sorted as 10, 20, 30, 40, 50, the top two places (40 and 50) give 40..50
        // in T. The lowest place gives 10..10 in L, and the middle range runs 10..40 in M.
        place.setTopPlace(2);
        place.setLowerPlace(1);
        place.setTopColor("T");
        place.setMiddleColor("M");
        place.setLowerColor("L");
        assertEquals(asList("10.0..10.0 L", "10.0..40.0 M", "40.0..50.0 T"), bounds(place.getColorRanges(values)));
        // An empty list gives no ranges. For percent coloration a null list gives none as well.
        assertTrue(place.getColorRanges(new ArrayList<Double>()).isEmpty());

        PercentColoration percent = new PercentColoration();
        // Over the span 10..50 (width 40), the lowest 50% gives 10..30 and the top 25% gives
        // 40..50, which leaves 30..40 between them. Only the top colour is set, so the other two
        // ranges carry null.
        percent.setTopPercent(0.25);
        percent.setLowerPercent(0.5);
        percent.setTopColor("T");
        assertEquals(asList("10.0..30.0 null", "30.0..40.0 null", "40.0..50.0 T"),
                bounds(percent.getColorRanges(values)));
        assertTrue(percent.getColorRanges(null).isEmpty());
    }
}
