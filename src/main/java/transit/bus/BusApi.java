/*
 * Fetches bus route, stop, live-position, timetable and arrival data from two remote services, an
 * XML service addressed with "ASB"-prefixed ids and a JSON service addressed with bare ids, and
 * turns each response into a list of StopInfo objects. Every network fetch goes through the
 * inherited request method inside the same two-attempt retry loop, and most results are then
 * enriched from the StopDatabase singleton before being returned. The route-list builders call
 * getBusLocations or getBusRealLocations to mark stops that currently have a bus, and the two
 * fallback methods try a JSON lookup first and an XML lookup second. Most methods pass any failure
 * on through sneakyThrow; the two bus-position methods log errors and return what they gathered,
 * and the fallbacks turn a double failure into ApiException.
 */
package transit.bus;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import db.StopDatabase;
import exception.ApiException;
import app.ads.internal.CommonUtils;
import model.StopInfo;
import util.BusTextUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All members are static, and each call builds its own parser, retry counter and result list. The
 * only object shared between calls in this code is the instance returned by
 * StopDatabase.getInstance.
 */
public class BusApi extends HttpApiClient
{

    public static final int NO_ERROR = 0;

    //-----------------------------------------
    // 정류장 순서
    //-----------------------------------------
    public static ArrayList getRouteStations( Context aContext, int appType, String asRouteNo, String asRouteName )
    {
        // Builds the ordered stop list of one route from the XML service, then keeps only stops
        // that the local database can place on a map. There are three phases: a fetch with retry,
        // a pull-parse that emits one StopInfo per item element, and a backward pass that copies
        // database fields and drops stops without coordinates. Any Throwable, including checked
        // parser exceptions and ApiException for a bad result code, leaves through sneakyThrow
        // unchanged, so callers see the original exception type.
        try
        {
            // url 설정
            String url = "http://apis.data.go.kr/1613000/BusRouteInfoInqireService/getRouteAcctoThrghSttnList?serviceKey=YOUR_SERVICE_KEY&cityCode=34040&routeId=ASB" + asRouteNo + "&_type=xml&pageNo=1&numOfRows=1000";

            // 상세 정보를 담을 배열 정의를 위한 주요 항목 정의
            String sElement     = "";
            // These buffers hold the current item's values across TEXT events and are copied into
            // a new StopInfo when that item's end tag arrives.
            String sItemNodeNo  = "";   // 정류소번호
            String sItemNodeId  = "";   // 정류소ID
            String sItemNodeNm  = "";   // 정류소명
            String sItemNodeOrd = "";   // 정류소순서

            // The flag turns on at the header start tag, so the header's resultCode is read, and
            // is switched off only when an item element ends; text seen while it is off is
            // ignored.
            boolean bInItem = false; // <header>, <item> 안에 있을 때만 값을 읽기 위하여

            ArrayList arrRouteInfo = new ArrayList();
            XmlPullParser xmlPullParser = null;
            int nRetryCount = 0;
            // At most two attempts are made. A success sets the counter back to 0 and ends the
            // loop. The first failure sets it to 1, sleeps 500 ms and repeats. A second failure
            // brings it to 2 and rethrows that exception.
            do
            {
                try
                {
                    // Fetching and parser setup share one try, so an error in either counts as a
                    // failed attempt; errors raised later in the event loop are outside this loop
                    // and are never retried.
                    String xml = request(appType, url, null, null, null, null);

                    // xml parser 설정
                    XmlPullParserFactory parser_factory = XmlPullParserFactory.newInstance();
                    // The feature is set on the factory before newPullParser, because the factory
                    // applies its settings to the parsers it creates afterwards.
                    parser_factory.setNamespaceAware(true);
                    xmlPullParser = parser_factory.newPullParser();
                    xmlPullParser.setInput( new StringReader ( xml ) );
                    // Resetting to 0 is what ends the do-while; without it, a success after one
                    // failure would loop and fetch again.
                    nRetryCount = 0;
                }
                catch( Exception e )
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            // Events are walked until END_DOCUMENT. sElement holds the name of the most recent
            // start or end tag, which is how a TEXT event knows which field its text belongs to.
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch( eventType )
                {
                    // The numeric cases are the XmlPullParser constants START_TAG (2), TEXT (4)
                    // and END_TAG (3).
                    case 2:  // start tag
                        sElement = xmlPullParser.getName();
                        if( sElement.equals("header") )
                            bInItem = true;
                        if( sElement.equals("item") )
                            bInItem = true;
                        break;

                    case 4:  // TEXT
                        if( bInItem )
                        {
                            switch( sElement )
                            {
                                // A resultCode other than "00" aborts the whole call with
                                // ApiException. Because the header start tag opens the read range,
                                // this check runs on the header's code.
                                case "resultCode"   : {if (!"00".equals(xmlPullParser.getText())) throw new ApiException( "2004" );   break;}
                                case "nodeno"  		: {sItemNodeNo  = xmlPullParser.getText();    break;}
                                case "nodenm"		: {sItemNodeNm  = xmlPullParser.getText();   break;}
                                // Any "ASB" in the node id is removed, mirroring the prefix that
                                // the request URL adds to the route id, so the stored id is the
                                // bare form passed to findStation below.
                                case "nodeid"		: {sItemNodeId  = xmlPullParser.getText().replace("ASB", "");    break;}
                                case "nodeord" 		: {sItemNodeOrd = xmlPullParser.getText();    break;}
                                default:
                                    break;
                            }
                        }
                        break;

                    case 3: // end tag
                        sElement = xmlPullParser.getName();
                        // Each item end tag turns the buffered values into one StopInfo with empty
                        // turnStationId and routePath. The id, name and order buffers are then
                        // cleared, so a field missing from the next item stays empty instead of
                        // repeating this one's value.
                        if( sElement.equals("item") )
                        {
                            StopInfo stopInfo = new StopInfo();
                            stopInfo.appId = "038";
                            stopInfo.stationId = sItemNodeId;		// 정류소 ID
                            stopInfo.stationName = sItemNodeNm;		// 정류소명
                            stopInfo.stationNo = sItemNodeNo;		// 정류소번호
                            stopInfo.stationOrder = sItemNodeOrd;	// 정류소순서
                            stopInfo.turnStationId = "";
                            stopInfo.routePath = "";
                            arrRouteInfo.add(stopInfo);

                            sItemNodeId  = ""; // 정류소ID
                            sItemNodeNm  = ""; // 정류소명
                            sItemNodeOrd = ""; // 정류소순서
                            bInItem = false;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }

            // The pass runs from the end so that remove(i) only shifts elements already visited.
            // With stops at indexes 0..4 and index 3 removed, index 4 has already been handled and
            // the loop continues at 2 with nothing skipped.
            for(int i=arrRouteInfo.size()-1; i>=0; i--) // 결과를 역순으로 읽으며 좌표가 없는 정류소는 삭제한다
            {
                StopInfo stopInfo = (StopInfo)arrRouteInfo.get(i);
                stopInfo.appId = "038";
                stopInfo.routeType = asRouteName;
                String stopID = stopInfo.stationId;
                // The route id is normalised to an empty string when null or empty, so findStation
                // always receives a non-null route id.
                String stopRtID = TextUtils.isEmpty(stopInfo.stationRouteId)?"":stopInfo.stationRouteId;
                // The database record's station number, route id, district, direction name and
                // road name replace the parsed values, so stationNo in the result comes from the
                // database rather than from the XML nodeno.
                StopInfo stopDB = StopDatabase.getInstance(aContext).findStation(1, "038", stopID, stopRtID);		// id로 데이터베이스 검색
                stopInfo.stationNo = stopDB.stationNo;
                stopInfo.stationRouteId = stopDB.stationRouteId;
                stopInfo.districtName = stopDB.districtName;
                stopInfo.directionName = stopDB.directionName;
                stopInfo.roadName = stopDB.roadName;
                // A stop is kept only when both database coordinates are non-zero; a zero in
                // either one removes it, so the returned list can be shorter than the number of
                // items parsed.
                if(stopDB.latitude != 0 && stopDB.longitude != 0)
                {
                    stopInfo.latitude = stopDB.latitude;
                    stopInfo.longitude = stopDB.longitude;
                }
                else
                {
                    arrRouteInfo.remove(i);	// 앱내부디비에 정류소가 없으면 삭제
                }
            }

            return arrRouteInfo;
        }
        catch( Throwable t )
        {
            // sneakyThrow never returns. The throw in front satisfies the compiler's flow check,
            // and T is inferred as RuntimeException, so checked exceptions pass without a throws
            // clause.
            throw sneakyThrow(t);
        }
    }


    public static ArrayList getRouteDetails( Context aContext, int appType, String asRouteNo, String asRouteName )
    {
        // Builds a route's stop list from the JSON route-detail service, taking coordinates and
        // direction from the response itself. Rows without a stop_id are skipped. Rows whose lat
        // or lng does not parse are logged and left out. A change of direction flag between
        // consecutive rows that have a stop id marks the earlier kept stop as the turning stop.
        // The database pass afterwards fills only route id, district, direction name and road
        // name, and removes nothing.
        try
        {
            ArrayList arrRouteInfo = new ArrayList();

            String urlBase = "http://bus.asan.go.kr/mobile/traffic/searchBusRouteDetail";
            String query = "busRouteId=" + asRouteNo;		// 노선아이디

            // The retry loop either replaces this array or throws, so the empty starting value is
            // never read.
            JSONArray json_jarray = new JSONArray();

            int nRetryCount = 0;
            do
            {
                try
                {
                    // The body must parse as a JSON object holding a busRouteDetailList array. A
                    // missing key throws JSONException, which counts as a failed attempt and is
                    // retried once, like a network error.
                    json_jarray = new JSONObject(request(appType, urlBase, query, null, null, null)).getJSONArray("busRouteDetailList");
                    nRetryCount = 0;
                }
                catch( Exception e )
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            String lat, lng;
            String name;		// 버스정류장명칭
            String nodeId;		// 버스정류장ID
            String nodeno;		// 버스정류장번호
            String nodeord;		// 정류장순서
            String updownCls;
            String preUpdownCls = "";

            // 결과를 arrayList에 담는다
            for(int i = 0; i < json_jarray.length(); i++)
            {
                JSONObject json_xy = json_jarray.getJSONObject(i);

                // Each field falls back to an empty string when the key is absent or holds JSON
                // null, because isNull is true in both cases.
                lat = (json_xy.isNull("lat")? "": json_xy.getString("lat"));
                lng = (json_xy.isNull("lng")? "": json_xy.getString("lng"));
                nodeord = (json_xy.isNull("seq")? "": json_xy.getString("seq"));
                nodeno = (json_xy.isNull("service_id")? "": json_xy.getString("service_id"));
                nodeId = (json_xy.isNull("stop_id")? "": json_xy.getString("stop_id"));
                name = (json_xy.isNull("stop_name")? "": json_xy.getString("stop_name"));
                updownCls = json_xy.isNull("turn_flag")? "": json_xy.getString("turn_flag");

                // Rows without a stop id are dropped entirely and do not touch the direction
                // tracking, because preUpdownCls is updated only inside this block.
                if(!TextUtils.isEmpty(nodeId))
                {
                    StopInfo item = new StopInfo();
                    item.stationId = nodeId;
                    item.stationName = name;
                    item.stationNo = nodeno;
                    item.stationOrder = nodeord;

                    // 방향이 바뀌면 직전 정류장을 회차 정류장으로 표시
                    if(!arrRouteInfo.isEmpty() && !preUpdownCls.equals(updownCls))
                    {
                        StopInfo prev = (StopInfo)arrRouteInfo.get(arrRouteInfo.size()-1);
                        prev.turnStationId = prev.stationId;
                    }
                    // Only the codes "UP" and "DW" map to a direction; any other flag, including
                    // an empty one, leaves direction empty.
                    item.direction = "UP".equals(updownCls)?"up":"DW".equals(updownCls)?"down":"";

                    try
                    {
                        // If lat or lng is empty or not a number, parseDouble throws, the trace is
                        // logged and the item is not added. preUpdownCls is still updated after
                        // the catch, so the next row is compared against this skipped row's flag.
                        item.latitude = Double.parseDouble(lat);
                        item.longitude = Double.parseDouble(lng);
                        arrRouteInfo.add(item);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    preUpdownCls = updownCls;
                }
            }

            // The cast is valid because every element added above is a StopInfo. stationNo keeps
            // the JSON service_id value here, since this pass replaces only route id, district,
            // direction name and road name.
            for(StopInfo stopInfo : (ArrayList<StopInfo>)arrRouteInfo)
            {
                stopInfo.appId = "038";
                stopInfo.routeType = asRouteName;
                String stopID = stopInfo.stationId;
                String stopRtID = TextUtils.isEmpty(stopInfo.stationRouteId)?"":stopInfo.stationRouteId;
                StopInfo stopDB = StopDatabase.getInstance(aContext).findStation(1, "038", stopID, stopRtID);		// id로 데이터베이스 검색
                stopInfo.stationRouteId = stopDB.stationRouteId;
                stopInfo.districtName = stopDB.districtName;
                stopInfo.directionName = stopDB.directionName;
                stopInfo.roadName = stopDB.roadName;
            }

            return arrRouteInfo;
        }
        catch( Throwable t )
        {
            throw sneakyThrow(t);
        }
    }

    //-----------------------------------------
    // 정류장 순서
    //-----------------------------------------
    public static ArrayList getRouteStopsWithDistance( Context context, int appType, String asRouteNo, String asRouteName, String asNextStationId )
    {
        // Parses the stop list exactly as getRouteStations does, including dropping stops without
        // database coordinates, and then adds distances. segmentDistance on each stop after the
        // first is the distance from the stop before it. totalDistance counts along the list
        // outward from the stop whose id equals asNextStationId, in both directions. A null
        // asNextStationId makes every row throw inside its per-row try, so no totals are set.
        try
        {
            // url 설정
            String url = "http://apis.data.go.kr/1613000/BusRouteInfoInqireService/getRouteAcctoThrghSttnList?serviceKey=YOUR_SERVICE_KEY&cityCode=34040&routeId=ASB" + asRouteNo + "&_type=xml&pageNo=1&numOfRows=1000";

            // 상세 정보를 담을 배열 정의를 위한 주요 항목 정의
            String sElement     = "";
            // Same per-item buffers as in getRouteStations: values collect across TEXT events and
            // move into a StopInfo at each item end tag.
            String sItemNodeNo  = "";   // 정류소번호
            String sItemNodeId  = "";   // 정류소ID
            String sItemNodeNm  = "";   // 정류소명
            String sItemNodeOrd = "";   // 정류소순서

            boolean bInItem = false; // <header>, <item> 안에 있을 때만 값을 읽기 위하여

            ArrayList arrRouteInfo = new ArrayList();
            XmlPullParser xmlPullParser = null;
            int nRetryCount = 0;
            // Same two-attempt retry as above: one 500 ms pause after the first failure, then a
            // rethrow on the second.
            do
            {
                try
                {
                    String xml = request(appType, url, null, null, null, null);

                    // xml parser 설정
                    XmlPullParserFactory parser_factory = XmlPullParserFactory.newInstance();
                    parser_factory.setNamespaceAware(true);
                    xmlPullParser = parser_factory.newPullParser();
                    xmlPullParser.setInput( new StringReader ( xml ) );
                    nRetryCount = 0;
                }
                catch( Exception e )
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch( eventType )
                {
                    case 2:  // start tag
                        sElement = xmlPullParser.getName();
                        if( sElement.equals("header") )
                            bInItem = true;
                        if( sElement.equals("item") )
                            bInItem = true;
                        break;

                    case 4:  // TEXT
                        if( bInItem )
                        {
                            switch( sElement )
                            {
                                case "resultCode"   : {if (!"00".equals(xmlPullParser.getText())) throw new ApiException( "2004" );   break;}
                                case "nodeno"  		: {sItemNodeNo  = xmlPullParser.getText();    break;}
                                case "nodenm"		: {sItemNodeNm  = xmlPullParser.getText();   break;}
                                // The prefix is removed here as well, so the ids compared with
                                // asNextStationId further down are bare ids.
                                case "nodeid"		: {sItemNodeId  = xmlPullParser.getText().replace("ASB", "");    break;}
                                case "nodeord" 		: {sItemNodeOrd = xmlPullParser.getText();    break;}
                                default:
                                    break;
                            }
                        }
                        break;

                    case 3: // end tag
                        sElement = xmlPullParser.getName();
                        if( sElement.equals("item") )
                        {
                            StopInfo stopInfo = new StopInfo();
                            stopInfo.appId = "038";
                            stopInfo.stationId = sItemNodeId;		// 정류소 ID
                            stopInfo.stationName = sItemNodeNm;		// 정류소명
                            stopInfo.stationNo = sItemNodeNo;		// 정류소번호
                            stopInfo.stationOrder = sItemNodeOrd;	// 정류소순서
                            stopInfo.turnStationId = "";
                            stopInfo.routePath = "";
                            arrRouteInfo.add(stopInfo);

                            sItemNodeId  = ""; // 정류소ID
                            sItemNodeNm  = ""; // 정류소명
                            sItemNodeOrd = ""; // 정류소순서
                            bInItem = false;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }

            // Stops whose database coordinates are zero are removed before distances are computed,
            // so every neighbouring pair below has non-zero database coordinates.
            for(int i=arrRouteInfo.size()-1; i>=0; i--) // 결과를 역순으로 읽으며 좌표가 없는 정류소는 삭제한다
            {
                StopInfo stopInfo = (StopInfo)arrRouteInfo.get(i);
                stopInfo.appId = "038";
                stopInfo.routeType = asRouteName;
                String stopID = stopInfo.stationId;
                String stopRtID = TextUtils.isEmpty(stopInfo.stationRouteId)?"":stopInfo.stationRouteId;
                StopInfo stopDB = StopDatabase.getInstance(context).findStation(1, "038", stopID, stopRtID);		// id로 데이터베이스 검색
                stopInfo.stationNo = stopDB.stationNo;
                stopInfo.stationRouteId = stopDB.stationRouteId;
                stopInfo.districtName = stopDB.districtName;
                stopInfo.directionName = stopDB.directionName;
                stopInfo.roadName = stopDB.roadName;
                if(stopDB.latitude != 0 && stopDB.longitude != 0)
                {
                    stopInfo.latitude = stopDB.latitude;
                    stopInfo.longitude = stopDB.longitude;
                }
                else
                {
                    arrRouteInfo.remove(i);	// 앱내부디비에 정류소가 없으면 삭제
                }
            }

            // 직전 정류장과의 거리
            for(int i=1; i<arrRouteInfo.size(); i++)
            {
                // The loop starts at index 1, so the first stop never gets a segmentDistance. Each
                // later stop stores the distance from its predecessor, computed with the "meter"
                // unit argument and turned into a string by concatenation. A failure is logged and
                // that stop keeps its previous segmentDistance.
                try
                {
                    String dist = "" + CommonUtils.distance(
                            ((StopInfo)arrRouteInfo.get(i-1)).latitude
                            ,((StopInfo)arrRouteInfo.get(i-1)).longitude
                            ,((StopInfo)arrRouteInfo.get(i)).latitude
                            ,((StopInfo)arrRouteInfo.get(i)).longitude,"meter");

                    ((StopInfo)arrRouteInfo.get(i)).segmentDistance = dist;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // 다음 정류장 이전 구간의 누적 거리
            double total = 0.00;
            // Walking backwards, the flag turns on at the next station, and every earlier row adds
            // the segment stored on the row after it, which is the hop from itself forward.
            // Example: stops A, B, C with C as the next station and segments A→B 300 and B→C 200
            // give B 200 and A 500. The sum stays a double and is cast to int only when written,
            // so truncation does not build up.
            boolean isUpTotal = false;

            for(int i=arrRouteInfo.size()-1; i>=0;i--)
            {
                try {
                    StopInfo row =  (StopInfo)arrRouteInfo.get(i);
                    // The matching row itself gets no totalDistance from this loop, and if no row
                    // matches, no total is set at all. The i+1 index is safe, because the flag
                    // only turns on after a later index has matched.
                    if(asNextStationId.equals(row.stationId))
                    {
                        isUpTotal = true;
                    }
                    else if(isUpTotal)
                    {
                        // If parsing fails, the exception is logged, total is not increased and
                        // this row keeps whatever totalDistance it had.
                        total += Double.parseDouble(((StopInfo)arrRouteInfo.get(i+1)).segmentDistance);
                        row.totalDistance = ((int)total) +"";
                        row.totalTime = "";
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // 다음 정류장 이후 구간의 누적 거리
            double totalDown = 0.00;
            // The forward pass mirrors the backward one: after the next station, each row adds its
            // own segment. Example: next station C followed by D with segment 150 and E with 250
            // gives D 150 and E 400. Rows before C are not touched here, so their totals from the
            // backward pass remain.
            boolean isDownTotal = false;
            for(int i=0; i<arrRouteInfo.size();i++)
            {
                try {
                    StopInfo row =  (StopInfo)arrRouteInfo.get(i);
                    if(asNextStationId.equals(row.stationId))
                    {
                        isDownTotal = true;
                    }
                    else if(isDownTotal)
                    {
                        totalDown += Double.parseDouble(row.segmentDistance);
                        row.totalDistance = ((int)totalDown) +"";
                        row.totalTime = "";
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            return arrRouteInfo;
        }
        catch( Throwable t )
        {
            throw sneakyThrow(t);
        }
    }

    //-----------------------------------------
    // 정류장 순서
    //-----------------------------------------
    public static ArrayList getRouteStopsJsonWithDistance( Context context, int appType, String asRouteNo, String asRouteName, String asNextStationId )
    {
        // Combines the JSON parsing of getRouteDetails with the distance passes of
        // getRouteStopsWithDistance. Coordinates come from the JSON lat and lng, not from the
        // database, so no stop is removed for lacking database coordinates. Stops whose
        // coordinates failed to parse were never added, so segments and totals are measured
        // between consecutive stops that had parseable coordinates.
        try
        {
            ArrayList arrRouteInfo = new ArrayList();

            String urlBase = "http://bus.asan.go.kr/mobile/traffic/searchBusRouteDetail";
            String query = "busRouteId=" + asRouteNo;		// 노선아이디

            JSONArray json_jarray = new JSONArray();

            int nRetryCount = 0;
            do
            {
                try
                {
                    // As in getRouteDetails, a response without busRouteDetailList fails the
                    // attempt and is retried once before the exception leaves through sneakyThrow.
                    json_jarray = new JSONObject(request(appType, urlBase, query, null, null, null)).getJSONArray("busRouteDetailList");
                    nRetryCount = 0;
                }
                catch( Exception e )
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            String lat, lng;
            String name;		// 버스정류장명칭
            String nodeId;		// 버스정류장ID
            String nodeno;		// 버스정류장번호
            String nodeord;		// 정류장순서
            String updownCls;
            String preUpdownCls = "";

            // 결과를 arrayList에 담는다
            for(int i = 0; i < json_jarray.length(); i++)
            {
                JSONObject json_xy = json_jarray.getJSONObject(i);

                lat = (json_xy.isNull("lat")? "": json_xy.getString("lat"));
                lng = (json_xy.isNull("lng")? "": json_xy.getString("lng"));
                nodeord = (json_xy.isNull("seq")? "": json_xy.getString("seq"));
                nodeno = (json_xy.isNull("service_id")? "": json_xy.getString("service_id"));
                nodeId = (json_xy.isNull("stop_id")? "": json_xy.getString("stop_id"));
                name = (json_xy.isNull("stop_name")? "": json_xy.getString("stop_name"));
                updownCls = json_xy.isNull("turn_flag")? "": json_xy.getString("turn_flag");

                // Only rows that carry a stop id are used; they also drive the turning-stop
                // marking below.
                if(!TextUtils.isEmpty(nodeId))
                {
                    StopInfo item = new StopInfo();

                    item.appId = "038";
                    item.stationId = nodeId;
                    item.stationName = name;
                    item.stationNo = nodeno;
                    item.stationOrder = nodeord;

                    // 방향이 바뀌면 직전 정류장을 회차 정류장으로 표시
                    if(!arrRouteInfo.isEmpty() && !preUpdownCls.equals(updownCls))
                    {
                        // The last element in the list is the previous kept stop. It is marked
                        // before the new item's coordinates are parsed, so the mark stands even if
                        // the new item is then dropped.
                        StopInfo prev = (StopInfo)arrRouteInfo.get(arrRouteInfo.size()-1);
                        prev.turnStationId = prev.stationId;
                    }
                    item.direction = "UP".equals(updownCls)?"up":"DW".equals(updownCls)?"down":"";

                    try
                    {
                        // Both coordinates must parse before the item is added; a bad lng after a
                        // good lat still drops it, and the partially set item is discarded.
                        item.latitude = Double.parseDouble(lat);
                        item.longitude = Double.parseDouble(lng);
                        arrRouteInfo.add(item);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    preUpdownCls = updownCls;
                }
            }

            // Database enrichment runs before the distance passes, and neither depends on the
            // other, because distances use only the JSON coordinates.
            for(StopInfo stopInfo : (ArrayList<StopInfo>)arrRouteInfo)
            {
                stopInfo.appId = "038";
                stopInfo.routeType = asRouteName;
                String stopID = stopInfo.stationId;
                String stopRtID = TextUtils.isEmpty(stopInfo.stationRouteId)?"":stopInfo.stationRouteId;
                StopInfo stopDB = StopDatabase.getInstance(context).findStation(1, "038", stopID, stopRtID);		// id로 데이터베이스 검색
                stopInfo.stationRouteId = stopDB.stationRouteId;
                stopInfo.districtName = stopDB.districtName;
                stopInfo.directionName = stopDB.directionName;
                stopInfo.roadName = stopDB.roadName;
            }

            // 직전 정류장과의 거리
            for(int i=1; i<arrRouteInfo.size(); i++)
            {
                // Each stop after the first stores its distance from the previous stop in the
                // list, so a stop left out for bad coordinates is bridged by one longer segment.
                try
                {
                    String dist = "" + CommonUtils.distance(
                            ((StopInfo)arrRouteInfo.get(i-1)).latitude
                            ,((StopInfo)arrRouteInfo.get(i-1)).longitude
                            ,((StopInfo)arrRouteInfo.get(i)).latitude
                            ,((StopInfo)arrRouteInfo.get(i)).longitude,"meter");

                    ((StopInfo)arrRouteInfo.get(i)).segmentDistance = dist;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // 다음 정류장 이전 구간의 누적 거리
            double total = 0.00;
            // Example: next station at index 2, segment 120 stored at index 1 and 80 at index 2.
            // Index 1 gets 80 and index 0 gets 200.
            boolean isUpTotal = false;

            for(int i=arrRouteInfo.size()-1; i>=0;i--)
            {
                try {
                    StopInfo row =  (StopInfo)arrRouteInfo.get(i);
                    if(asNextStationId.equals(row.stationId))
                    {
                        isUpTotal = true;
                    }
                    else if(isUpTotal)
                    {
                        total += Double.parseDouble(((StopInfo)arrRouteInfo.get(i+1)).segmentDistance);
                        row.totalDistance = ((int)total) +"";
                        row.totalTime = "";
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // 다음 정류장 이후 구간의 누적 거리
            double totalDown = 0.00;
            // After the next station, each row adds its own segment, so the totals grow outward
            // from that station; rows before it keep the values from the backward pass.
            boolean isDownTotal = false;
            for(int i=0; i<arrRouteInfo.size();i++)
            {
                try {
                    StopInfo row =  (StopInfo)arrRouteInfo.get(i);
                    if(asNextStationId.equals(row.stationId))
                    {
                        isDownTotal = true;
                    }
                    else if(isDownTotal)
                    {
                        totalDown += Double.parseDouble(row.segmentDistance);
                        row.totalDistance = ((int)totalDown) +"";
                        row.totalTime = "";
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            return arrRouteInfo;
        }
        catch( Throwable t )
        {
            throw sneakyThrow(t);
        }
    }

    //-----------------------------------------
    // 정류장 순서
    //-----------------------------------------
    public static ArrayList getRouteStopsWithBusInfo( Context aContext, int appType, String asRouteNo, String asRouteName )
    {
        // Parses the route's stops from the XML service like getRouteStations, but keeps every
        // parsed stop and sets no coordinates. It then overlays live bus positions from
        // getBusLocations, matched by stationOrder. getBusLocations logs its own failures and
        // returns a possibly empty list, so a failed position lookup leaves the stops without
        // buses instead of failing this call.
        try
        {
            // url 설정
            String url = "http://apis.data.go.kr/1613000/BusRouteInfoInqireService/getRouteAcctoThrghSttnList?serviceKey=YOUR_SERVICE_KEY&cityCode=34040&routeId=ASB" + asRouteNo + "&_type=xml&pageNo=1&numOfRows=1000";

            // 상세 정보를 담을 배열 정의를 위한 주요 항목 정의
            String sElement     = "";
            String sItemNodeNo  = "";   // 정류소번호
            String sItemNodeId  = "";   // 정류소ID
            String sItemNodeNm  = "";   // 정류소명
            String sItemNodeOrd = "";   // 정류소순서

            boolean bInItem = false; // <header>, <item> 안에 있을 때만 값을 읽기 위하여

            ArrayList arrRouteInfo = new ArrayList();
            XmlPullParser xmlPullParser = null;
            int nRetryCount = 0;
            // Same two-attempt fetch: a 500 ms pause after the first failure and a rethrow on the
            // second.
            do
            {
                try
                {
                    String xml = request(appType, url, null, null, null, null);

                    // xml parser 설정
                    XmlPullParserFactory parser_factory = XmlPullParserFactory.newInstance();
                    parser_factory.setNamespaceAware(true);
                    xmlPullParser = parser_factory.newPullParser();
                    xmlPullParser.setInput( new StringReader ( xml ) );
                    nRetryCount = 0;
                }
                catch( Exception e )
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch( eventType )
                {
                    case 2:  // start tag
                        sElement = xmlPullParser.getName();
                        if( sElement.equals("header") )
                            bInItem = true;
                        if( sElement.equals("item") )
                            bInItem = true;
                        break;

                    case 4:  // TEXT
                        if( bInItem )
                        {
                            switch( sElement )
                            {
                                case "resultCode"   : {if (!"00".equals(xmlPullParser.getText())) throw new ApiException( "2004" );   break;}
                                case "nodeno"  		: {sItemNodeNo  = xmlPullParser.getText();    break;}
                                case "nodenm"		: {sItemNodeNm  = xmlPullParser.getText();   break;}
                                // The bare id produced here is the form used by the database
                                // lookup at the end.
                                case "nodeid"		: {sItemNodeId  = xmlPullParser.getText().replace("ASB", "");    break;}
                                case "nodeord" 		: {sItemNodeOrd = xmlPullParser.getText();    break;}
                                default:
                                    break;
                            }
                        }
                        break;

                    case 3: // end tag
                        sElement = xmlPullParser.getName();
                        // Each item end tag emits one stop and clears all four buffers before the
                        // next item starts.
                        if( sElement.equals("item") )
                        {
                            StopInfo stopInfo = new StopInfo();
                            stopInfo.appId = "038";
                            stopInfo.stationId = sItemNodeId;		// 정류소 ID
                            stopInfo.stationName = sItemNodeNm;		// 정류소명
                            stopInfo.stationNo = sItemNodeNo;		// 정류소번호
                            stopInfo.stationOrder = sItemNodeOrd;	// 정류소순서
                            stopInfo.turnStationId = "";
                            stopInfo.routePath = "";
                            arrRouteInfo.add(stopInfo);

                            sItemNodeId  = ""; // 정류소ID
                            sItemNodeNm  = ""; // 정류소명
                            sItemNodeNo  = ""; // 정류소번호
                            sItemNodeOrd = ""; // 정류소순서
                            bInItem = false;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }

            // 실시간 버스 위치 설정
            ArrayList busLocArray = BusApi.getBusLocations( appType, asRouteNo );
            // Every stop is compared with every bus on nodeord, so the cost is stops times buses.
            // If two buses report the same order, the later one's fields replace the earlier one's
            // and busCount stays 1. stationOrder is never null here, because the parser buffers
            // start as empty strings.
            for(StopInfo stopInfo : (ArrayList<StopInfo>)arrRouteInfo)
            {
                for(StopInfo bInfo : (ArrayList<StopInfo>)busLocArray)
                {
                    // The match is exact string equality, so both orders must be written the same
                    // way; the two values come from nodeord fields of the two XML services.
                    if( stopInfo.stationOrder.equals(bInfo.stationOrder) )	// 정류소순서에 따라 설정
                    {
                        stopInfo.hasBus = "true";		// 버스가 있으면
                        stopInfo.plateNo = bInfo.plateNo;    // 차량번호
                        stopInfo.lowFloor = bInfo.lowFloor;     // 차량유형
                        stopInfo.busSection = bInfo.busSection;
                        stopInfo.busStatus = bInfo.busStatus;
                        stopInfo.remainTime = bInfo.remainTime;
                        stopInfo.remainSeat = bInfo.remainSeat;
                        stopInfo.busCount = 1;
                    }
                }
            }

            // This pass adds route id, district, direction name and road name only; the parsed
            // stationNo is kept, and no stop is removed.
            for(StopInfo stopInfo : (ArrayList<StopInfo>)arrRouteInfo)
            {
                stopInfo.appId = "038";
                stopInfo.routeType = asRouteName;
                String stopID = stopInfo.stationId;
                String stopRtID = TextUtils.isEmpty(stopInfo.stationRouteId)?"":stopInfo.stationRouteId;
                StopInfo stopDB = StopDatabase.getInstance(aContext).findStation(1, "038", stopID, stopRtID);		// id로 데이터베이스 검색
                stopInfo.stationRouteId = stopDB.stationRouteId;
                stopInfo.districtName = stopDB.districtName;
                stopInfo.directionName = stopDB.directionName;
                stopInfo.roadName = stopDB.roadName;
            }

            return arrRouteInfo;
        }
        catch( Throwable t )
        {
            throw sneakyThrow(t);
        }
    }


    //-----------------------------------------
    // 노선별 정류장 목록
    //-----------------------------------------
    public static ArrayList getRouteMapStops( Context aContext, int appType, String asRouteNo, String asRouteName )
    {
        // Builds the route's stop list from the JSON route-map service, whose stops sit under the
        // busRouteDetailList1 key. Direction and turning stops are marked as in getRouteDetails,
        // but no coordinates are read. Live positions from getBusRealLocations are then placed on
        // stops by stop id, and the database pass adds route id, district, direction name and road
        // name. Rows without a stop_id are skipped.
        try
        {
            ArrayList arrRouteInfo = new ArrayList();

            String urlBase = "http://bus.asan.go.kr/mobile/traffic/searchBusRouteMap";
            String query = "busRouteId=" + asRouteNo;		// 노선아이디

            JSONArray json_jarray = new JSONArray();

            int nRetryCount = 0;
            do
            {
                try
                {
                    // This service's list uses the key busRouteDetailList1; a response without it
                    // fails the attempt like any other error.
                    json_jarray = new JSONObject(request(appType, urlBase, query, null, null, null)).getJSONArray("busRouteDetailList1");
                    nRetryCount = 0;
                }
                catch( Exception e )
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            String name;		// 버스정류장명칭
            String nodeId;		// 버스정류장ID
            String nodeno;		// 버스정류장번호
            String nodeord;		// 정류장순서
            String updownCls;
            String preUpdownCls = "";

            // 결과를 arrayList에 담는다
            for(int i = 0; i < json_jarray.length(); i++)
            {
                JSONObject json_xy = json_jarray.getJSONObject(i);

                nodeord = (json_xy.isNull("seq")? "": json_xy.getString("seq"));
                nodeno = (json_xy.isNull("service_id")? "": json_xy.getString("service_id"));
                nodeId = (json_xy.isNull("stop_id")? "": json_xy.getString("stop_id"));
                name = (json_xy.isNull("stop_name")? "": json_xy.getString("stop_name"));
                updownCls = json_xy.isNull("turn_flag")? "": json_xy.getString("turn_flag");

                // Every row with a stop id is added, and a change in turn_flag from the previous
                // such row marks that previous stop as the turning stop.
                if(!TextUtils.isEmpty(nodeId))
                {
                    StopInfo item = new StopInfo();
                    item.appId = "038";

                    item.stationId = nodeId;
                    item.stationName = name;
                    item.stationNo = nodeno;
                    item.stationOrder = nodeord;

                    // 방향이 바뀌면 직전 정류장을 회차 정류장으로 표시
                    if(!arrRouteInfo.isEmpty() && !preUpdownCls.equals(updownCls))
                    {
                        StopInfo prev = (StopInfo)arrRouteInfo.get(arrRouteInfo.size()-1);
                        prev.turnStationId = prev.stationId;
                    }
                    // "UP" and "DW" become "up" and "down"; anything else leaves direction empty.
                    item.direction = "UP".equals(updownCls)?"up":"DW".equals(updownCls)?"down":"";

                    arrRouteInfo.add(item);
                    preUpdownCls = updownCls;
                }
            }

            ArrayList busLocArray = BusApi.getBusRealLocations( appType, asRouteNo );		// 실시간버스위치
            // index is a forward-only cursor: the search for each bus starts at the stop where the
            // previous bus was found. Example: with stops S0..S5 and buses reported at S3 and then
            // S1, the first sets index to 3 and the second search covers only S3..S5, so no stop
            // gets the S1 bus. The search includes index itself, so two buses at one stop both
            // match it and the second overwrites the first.
            int index = 0;
            for(StopInfo bus : (ArrayList<StopInfo>)busLocArray)
            {
                for(int i=index; i<arrRouteInfo.size(); i++)
                {
                    StopInfo stopInfo = (StopInfo)arrRouteInfo.get(i);
                    // stationId is never empty here, because rows without stop_id were skipped, so
                    // a bus whose stop_id is empty matches no stop.
                    if(stopInfo.stationId.equals(bus.stationId))	// 정류장ID로 버스 위치를 확인한다
                    {
                        stopInfo.hasBus = "true";
                        stopInfo.plateNo = bus.plateNo;    // 차량번호
                        stopInfo.lowFloor = bus.lowFloor;
                        stopInfo.busSection = bus.busSection;
                        stopInfo.busStatus = bus.busStatus;
                        stopInfo.remainTime = bus.remainTime;
                        stopInfo.busCount = 1;
                        // Breaking after the first match means each bus marks at most one stop,
                        // even when a stop id occurs twice on the route.
                        index = i;		// 다음 버스는 직전에 찾은 위치부터 검색한다
                        break;
                    }
                }
            }

            // The enrichment runs after the bus overlay, and the two touch different fields, so
            // their order does not change the result.
            for(StopInfo stopInfo : (ArrayList<StopInfo>)arrRouteInfo)
            {
                stopInfo.appId = "038";
                stopInfo.routeType = asRouteName;
                String stopID = stopInfo.stationId;
                String stopRtID = TextUtils.isEmpty(stopInfo.stationRouteId)?"":stopInfo.stationRouteId;
                StopInfo stopDB = StopDatabase.getInstance(aContext).findStation(1, "038", stopID, stopRtID);		// id로 데이터베이스 검색
                stopInfo.stationRouteId = stopDB.stationRouteId;
                stopInfo.districtName = stopDB.districtName;
                stopInfo.directionName = stopDB.directionName;
                stopInfo.roadName = stopDB.roadName;
            }

            return arrRouteInfo;
        }
        catch( Throwable t )
        {
            throw sneakyThrow(t);
        }
    }


    //-----------------------------------------
    // 노선별 정류장 목록
    //-----------------------------------------
    public static ArrayList getRouteStopList( Context aContext, int appType, String asRouteNo, String asRouteName )
    {
        // Follows the same steps as getRouteMapStops, but reads the route-detail service and its
        // busRouteDetailList key: stops with direction and turning marks, live buses placed by
        // stop id with a forward cursor, then database enrichment. Coordinates in the response are
        // not read, so none are set.
        try
        {
            ArrayList arrRouteInfo = new ArrayList();

            String urlBase = "http://bus.asan.go.kr/mobile/traffic/searchBusRouteDetail";
            String query = "busRouteId=" + asRouteNo;		// 노선아이디

            JSONArray json_jarray = new JSONArray();

            int nRetryCount = 0;
            do
            {
                try
                {
                    // Any failure to fetch or to find busRouteDetailList is retried once and then
                    // leaves through sneakyThrow.
                    json_jarray = new JSONObject(request(appType, urlBase, query, null, null, null)).getJSONArray("busRouteDetailList");
                    nRetryCount = 0;
                }
                catch( Exception e )
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            String name;		// 버스정류장명칭
            String nodeId;		// 버스정류장ID
            String nodeno;		// 버스정류장번호
            String nodeord;		// 정류장순서
            String updownCls;
            String preUpdownCls = "";

            // 결과를 arrayList에 담는다
            for(int i = 0; i < json_jarray.length(); i++)
            {
                JSONObject json_xy = json_jarray.getJSONObject(i);

                nodeord = (json_xy.isNull("seq")? "": json_xy.getString("seq"));
                nodeno = (json_xy.isNull("service_id")? "": json_xy.getString("service_id"));
                nodeId = (json_xy.isNull("stop_id")? "": json_xy.getString("stop_id"));
                name = (json_xy.isNull("stop_name")? "": json_xy.getString("stop_name"));
                updownCls = json_xy.isNull("turn_flag")? "": json_xy.getString("turn_flag");

                // Rows without a stop id are skipped and leave preUpdownCls unchanged.
                if(!TextUtils.isEmpty(nodeId))
                {
                    StopInfo item = new StopInfo();
                    item.appId = "038";

                    item.stationId = nodeId;	// 정류장ID
                    item.stationName = name;	// 정류장명
                    item.stationNo = nodeno;	// 정류장번호
                    item.stationOrder = nodeord;	// 정류장순서

                    // 방향이 바뀌면 직전 정류장을 회차 정류장으로 표시
                    if(!arrRouteInfo.isEmpty() && !preUpdownCls.equals(updownCls))
                    {
                        StopInfo prev = (StopInfo)arrRouteInfo.get(arrRouteInfo.size()-1);
                        prev.turnStationId = prev.stationId;
                    }
                    item.direction = "UP".equals(updownCls)?"up":"DW".equals(updownCls)?"down":"";

                    arrRouteInfo.add(item);
                    preUpdownCls = updownCls;
                }
            }

            ArrayList busLocArray = BusApi.getBusRealLocations( appType, asRouteNo );		// 실시간버스위치
            int index = 0;
            for(StopInfo bus : (ArrayList<StopInfo>)busLocArray)
            {
                // Each search begins at the previous match, so buses must come in route order to
                // all be placed; a bus whose stop lies before the cursor is ignored.
                for(int i=index; i<arrRouteInfo.size(); i++)
                {
                    StopInfo stopInfo = (StopInfo)arrRouteInfo.get(i);
                    if(stopInfo.stationId.equals(bus.stationId))	// 정류장ID로 버스 위치를 확인한다
                    {
                        stopInfo.hasBus = "true";
                        stopInfo.plateNo = bus.plateNo;    // 차량번호
                        stopInfo.lowFloor = bus.lowFloor;
                        stopInfo.busSection = bus.busSection;
                        stopInfo.busStatus = bus.busStatus;
                        stopInfo.remainTime = bus.remainTime;
                        stopInfo.busCount = 1;
                        index = i;		// 다음 버스는 직전에 찾은 위치부터 검색한다
                        break;
                    }
                }
            }

            // Lookups use the bare JSON stop id and an empty route id, and only the descriptive
            // database fields are copied.
            for(StopInfo stopInfo : (ArrayList<StopInfo>)arrRouteInfo)
            {
                stopInfo.appId = "038";
                stopInfo.routeType = asRouteName;
                String stopID = stopInfo.stationId;
                String stopRtID = TextUtils.isEmpty(stopInfo.stationRouteId)?"":stopInfo.stationRouteId;
                StopInfo stopDB = StopDatabase.getInstance(aContext).findStation(1, "038", stopID, stopRtID);		// id로 데이터베이스 검색
                stopInfo.stationRouteId = stopDB.stationRouteId;
                stopInfo.districtName = stopDB.districtName;
                stopInfo.directionName = stopDB.directionName;
                stopInfo.roadName = stopDB.roadName;
            }

            return arrRouteInfo;
        }
        catch( Throwable t )
        {
            throw sneakyThrow(t);
        }
    }


    //-----------------------------------------
    // 노선별 버스 실시간 위치 조회
    //-----------------------------------------
    public static ArrayList getBusLocations(int appType, String asRouteId)
    {
        // url 설정
        String url = "http://apis.data.go.kr/1613000/BusLcInfoInqireService/getRouteAcctoBusLcList?serviceKey=YOUR_SERVICE_KEY&cityCode=34040&routeId=ASB" + asRouteId + "&_type=xml&pageNo=1&numOfRows=50";

        // 상세 정보를 담을 배열 정의를 위한 주요 항목 정의
        String sElement    = "";
        // Per-item buffers for one bus. vehicletp is reduced to "1" when its text contains "저상"
        // and to an empty string otherwise, so lowFloor holds a flag rather than the service text.
        String sItemNodeNm  = ""; 	// 정류소명
        String sItemNodeId  = ""; 	// 정류소ID
        String sItemNodeOrd = ""; 	// 정류소순서
        String sItemRouteTp  = ""; 	// 루트 타입
        String sItemVehicleTp = ""; // 저상버스 여부
        String sItemVehicleNo = ""; // 차량번호

        boolean bInItem = false; // <header>, <item> 안에 있을 때만 값을 읽기 위하여

        // Created outside the try, so the list can be returned even when parsing stops part way;
        // items completed before an error remain in it.
        ArrayList arrRouteInfo = new ArrayList();
        // Unlike the route methods, every Exception is caught and logged here, including the
        // rethrow after the second failed attempt and ApiException for a bad resultCode, so
        // callers receive a list rather than an exception. Up to 50 buses are requested.
        try
        {
            XmlPullParser xpp = null;
            int nRetryCount = 0;
            do
            {
                try
                {
                    String xml = request(appType, url, null, null, null, null);

                    // xml parser 설정
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    xpp = factory.newPullParser();
                    // As in the other XML readers, fetch and parser setup share the retry; errors
                    // in the event loop below are caught by the outer catch and end the parse
                    // early.
                    xpp.setInput( new StringReader ( xml ) );
                    nRetryCount = 0;
                }
                catch( Exception e )
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            // Same event walk as the route parsers: sElement tracks the last tag name, and TEXT is
            // read only while the header or an item is open.
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch( eventType )
                {
                    case 2 : // start tag
                        sElement = xpp.getName();
                        if( sElement.equals("header") )
                            bInItem = true;
                        if( sElement.equals("item") )
                            bInItem = true;
                        break;

                    case 4 : // TEXT
                        if( bInItem )
                        {
                            switch( sElement )
                            {
                                case "resultCode"   : {if (!"00".equals(xpp.getText())) throw new ApiException( "2004" );   break;}
                                // The prefix is removed so stationId has the bare form;
                                // getRouteStopsWithBusInfo matches buses by stationOrder, not by
                                // this id.
                                case "nodeid" 		: {sItemNodeId = xpp.getText().replace("ASB", "");    break;}        // 정류소 ID
                                case "nodenm" 		: {sItemNodeNm = xpp.getText();    break;}
                                case "routetp"		: {sItemRouteTp = xpp.getText();    break;}        // 루트타입
                                // A text that does not contain "저상" yields an empty flag rather
                                // than "0".
                                case "vehicletp"	: {sItemVehicleTp = xpp.getText().contains("저상") ? "1" : ""; break;}   // 저상버스이면 "1"
                                case "vehicleno"    : {sItemVehicleNo = xpp.getText();  break;}     // 차량번호
                                case "nodeord" 	: {sItemNodeOrd = xpp.getText();  break;}     	 // 정류소순서
                                default:
                                    break;
                            }
                        }
                        break;

                    case 3 : // end tag
                        sElement = xpp.getName();
                        // Each item end tag emits one bus record. The bus's current stop is stored
                        // both as stationId and as stationOrder, and the section, status, time and
                        // seat fields are set to empty strings.
                        if( sElement.equals("item") )
                        {
                            StopInfo stopInfo = new StopInfo();
                            stopInfo.stationId = sItemNodeId;
                            stopInfo.plateNo = sItemVehicleNo;    // 차량번호
                            stopInfo.lowFloor = sItemVehicleTp;
                            stopInfo.busSection = "";
                            stopInfo.busStatus = "";
                            stopInfo.remainTime = "";
                            stopInfo.remainSeat = "";
                            stopInfo.stationOrder = sItemNodeOrd;		// 정류소순서
                            arrRouteInfo.add(stopInfo);

                            // Id, plate, low-floor and order buffers are cleared, so a bus missing
                            // one of these fields does not inherit it from the bus before.
                            sItemNodeId  = "";
                            sItemVehicleNo = "";
                            sItemVehicleTp  = "";
                            sItemNodeOrd = "";
                            bInItem = false;
                        }
                        break;
                }
                eventType = xpp.next();
            }
        }
        catch( Exception e)
        {
            e.printStackTrace();
        }

        // The list may be empty after a failed fetch, or partial after an error in the middle of
        // the document.
        return arrRouteInfo;
    }


    //-----------------------------------------
    // 노선별 버스 실시간 위치 조회
    //-----------------------------------------
    public static ArrayList getBusRealLocations(int appType, String id)
    {
        // Reads the live bus positions of a route from the JSON service, making one StopInfo per
        // element of busRealLocList with the stop id where the bus is, its plate number and
        // low_flag. Every Exception, including a second failed fetch, is logged and the list
        // gathered so far is returned, so getRouteMapStops and getRouteStopList still return their
        // stops when this lookup fails.
        String urlBase = "http://bus.asan.go.kr/mobile/traffic/searchBusRealLocationDetail";
        String query = "busRouteId=" + id;		// 노선아이디

        ArrayList array = new ArrayList();

        try
        {
            // json_jarray is null until a fetch succeeds; the loop below runs only after a
            // success, because a second failure throws to the outer catch first.
            JSONArray json_jarray = null;
            int nRetryCount = 0;
            do
            {
                try
                {
                    // A response without busRealLocList counts as a failed attempt, like a network
                    // error.
                    json_jarray = new JSONObject(request(appType, urlBase, query, null, null, null)).getJSONArray("busRealLocList");
                    nRetryCount = 0;
                }
                catch( Exception e )
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            String lowflag;
            String platnumber;
            String nodeid;

            // 결과를 arrayList에 담는다
            for(int i = 0; i < json_jarray.length(); i++)
            {
                JSONObject value = json_jarray.getJSONObject(i);

                // Each field defaults to an empty string when missing or null, so the StopInfo
                // fields set below are never null.
                lowflag = value.isNull("low_flag") ? "" : value.getString("low_flag");
                platnumber = value.isNull("plate_no") ? "" : value.getString("plate_no");
                nodeid = value.isNull("stop_id") ? "" : value.getString("stop_id");

                // Section, status and remaining time are set to empty strings, the same values
                // getBusLocations uses, so both position sources leave these fields in one form.
                StopInfo stopInfo = new StopInfo();
                stopInfo.stationId = nodeid;    // 정류소id
                stopInfo.lowFloor = lowflag;   // 저상버스 여부
                stopInfo.plateNo = platnumber;   // 차량번호
                stopInfo.busSection = "";
                stopInfo.busStatus = "";
                stopInfo.remainTime = "";

                // Buses are added in response order; the stop-placing loops in the callers depend
                // on that order because their search cursor only moves forward.
                array.add(stopInfo);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return array;
    }


    //-----------------------------------------
    // 시간표(평일, 공휴일, 토요일)
    //-----------------------------------------
    public static ArrayList getBusTimeTable( int appType, String asRouteNo, String asKindsFlg ) throws JSONException
    {
        // Reads one route's timetable for the day kind in asKindsFlg, which is sent as weekcd.
        // Each row becomes a StopInfo holding a formatted departure time, prefixed with a
        // direction marker, and a formatted arrival time. Failures are retried once for the fetch
        // and otherwise leave through sneakyThrow with their original type.
        try
        {
            ArrayList arrResult = new ArrayList();

            String urlBase = "http://bus.asan.go.kr/mobile/traffic/searchBusTimeList";
            String query = "busRouteId=" + asRouteNo + "&weekcd=" + asKindsFlg;		// 노선아이디, 요일 구분

            JSONArray json_jarray = null;
            int nRetryCount = 0;

            do
            {
                try
                {
                    // The body must be a JSON object with a busTimeList array; a missing key is
                    // treated like a failed fetch and retried once.
                    json_jarray = new JSONObject(request(appType, urlBase, query, null, null, null)).getJSONArray("busTimeList");
                    nRetryCount = 0;
                }
                catch( Exception e )
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            String departure;
            String arrival;

            String holidyOperationFlag;
            String ord;
            String remark;
            String routeID;
            String satOperationFlag;
            String vacation_operation_flag;
            String weekOperationFlag;
            String arrow;
            String updn;		//방향

            // 결과를 arrayList에 담는다
            for(int i = 0; i < json_jarray.length(); i++)
            {
                JSONObject value = json_jarray.getJSONObject(i);

                // Times are trimmed before their length is checked, so surrounding spaces do not
                // push a value out of the 3- and 4-character cases below.
                arrival = value.isNull("arrival_time")? "": value.getString("arrival_time").trim();                     // 도착시간
                departure  = value.isNull("departure_time")? "": value.getString("departure_time").trim();              // 출발시간
                holidyOperationFlag = value.isNull("holidy_operation_flag")? "": value.getString("holidy_operation_flag"); //공휴일 flag
                ord = value.isNull("ord")? "": value.getString("ord");	     //  순번
                remark = value.isNull("remark")? "": value.getString("remark"); //비고
                routeID = value.isNull("route_id")? "": value.getString("route_id");    // 노선번호
                satOperationFlag = value.isNull("sat_operation_flag")? "": value.getString("sat_operation_flag"); // 운행토요일
                vacation_operation_flag = value.isNull("vacation_operation_flag")? "": value.getString("vacation_operation_flag");    //휴가
                weekOperationFlag = value.isNull("week_operation_flag")? "": value.getString("week_operation_flag");
                updn = value.isNull("updn_line")? "": value.getString("updn_line");

                // Times arrive as digits without a colon: a 3-character value such as "730"
                // becomes "07:30" and a 4-character value such as "1405" becomes "14:05". An empty
                // value or any other length gives an empty string.
                String sTmp = "";
                if("".equals(departure))
                    sTmp = "";
                else if(departure.length() == 3)
                    sTmp = "0" + departure.substring(0,1) + ":" + departure.substring(1,3);
                else if(departure.length() == 4)
                    sTmp = departure.substring(0,2) + ":" + departure.substring(2,4);

                // Arrival times use the same rule; for example "905" becomes "09:05" and a
                // 5-character value becomes an empty string.
                String sTmp2 = "";
                if("".equals(arrival))
                    sTmp2 = "";
                else if(arrival.length() == 3)
                    sTmp2 = "0" + arrival.substring(0,1) + ":" + arrival.substring(1,3);
                else if(arrival.length() == 4)
                    sTmp2 = arrival.substring(0,2) + ":" + arrival.substring(2,4);

                // updn_line "1" and "2" pick the up and down markers placed before the departure
                // time; any other value adds nothing. Example: updn "2" with departure "1710"
                // gives the down marker followed by "17:10".
                if("1".equals(updn))
                    arrow = "▲ 상행  ";
                else if("2".equals(updn))
                    arrow = "▽ 하행  ";
                else
                    arrow = "";

                StopInfo item = new StopInfo();
                item.appId = "038";
                // The marker and the time are joined into one string, so a row with a direction
                // but no departure time still shows the marker alone.
                item.departureTime = arrow + sTmp;	// 출발시간
                item.arrivalTime = sTmp2;			// 도착시간
                arrResult.add(item);
            }

            return arrResult;
        }
        catch( Throwable t )
        {
            throw sneakyThrow(t);
        }
    }


    //-----------------------------------------
    // 정류장 도착정보
    //-----------------------------------------
    public static ArrayList<StopInfo> getArrivalInfoList( Context context, int appType, String asStopID )
    {
        // Lists the arrival predictions at one stop from the XML arrival service, adds route
        // details from the database and sorts the result. Each item becomes a StopInfo with route
        // id and number, low-floor flag, remaining time and remaining stop count. The stop id is
        // sent with the "ASB" prefix and up to 100 rows are requested.
        try
        {
            // url 설정
            String url = "http://apis.data.go.kr/1613000/ArvlInfoInqireService/getSttnAcctoArvlPrearngeInfoList?serviceKey=YOUR_SERVICE_KEY&cityCode=34040&nodeId=ASB" + asStopID + "&_type=xml&pageNo=1&numOfRows=100";

            String sElement        = "";					// 읽고 있는 xml 태그명
            // 결과를 담을 변수
            String sItemNodeId     = "";					// 정류소id
            String sItemNodeNm     = "";					// 정류소명
            String sItemVehicleTP     = "";					// 저상버스 여부
            String sItemRouteNo      = "";				    // 노선번호
            String sItemRouteTP    = "";   				// 노선구분
            String sItemRouteID = "";                   // 노선id
            String sItemArrtime     = "";					// 도착시간
            String sItemArrPrevStation     = "";					// 남은정류장 개수

            // The range opens at the header so resultCode is checked, and each item end tag closes
            // it again.
            boolean bInItem = false; // <header>, <item> 안에 있을 때만 값을 읽기 위하여

            ArrayList arrStationMsg = new ArrayList();
            XmlPullParser xpp = null;
            int nRetryCount = 0;
            do
            {
                try
                {
                    // Fetch and parser setup are retried together once; parse errors later in the
                    // loop go straight to sneakyThrow.
                    String xml = request(appType, url, null, null, null, null);

                    // xml parser 설정
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    xpp = factory.newPullParser();
                    xpp.setInput( new StringReader ( xml ) );
                    nRetryCount = 0;
                }
                catch( Exception e )
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch( eventType )
                {
                    case 2: // start tag
                        sElement = xpp.getName();
                        if( sElement.equals("header") )
                            bInItem = true;
                        if( sElement.equals("item") )
                            bInItem = true;
                        break;
                    case 4: // Text
                        if( bInItem )
                        {
                            switch( sElement )
                            {
                                // A resultCode other than "00" ends the call with ApiException,
                                // which getStopRoutesWithFallback does not see, since this method
                                // is its second choice; that caller turns the failure into its own
                                // ApiException.
                                case "resultCode"   : {if (!"00".equals(xpp.getText())) throw new ApiException( "2004" );   break;}
                                case "nodeid" 			: {sItemNodeId  = xpp.getText();    break;}
                                // Route ids lose the "ASB" prefix so they can be used as keys in
                                // findRoute below.
                                case "routeid"	    : {sItemRouteID = xpp.getText().replace("ASB", "");    break;}
                                case "routeno" 			: {sItemRouteNo = xpp.getText();    break;}
                                case "nodenm" 			: {sItemNodeNm = xpp.getText();    break;}
                                case "routetp" 			: {sItemRouteTP = xpp.getText();    break;}
                                case "arrtime" 			: {sItemArrtime = xpp.getText();    break;}
                                case "arrprevstationcnt" 			: {sItemArrPrevStation = xpp.getText();    break;}
                                // Only the presence of "저상" in the vehicle type text matters; the
                                // flag becomes "1" or an empty string.
                                case "vehicletp" 			: {sItemVehicleTP = xpp.getText().contains("저상") ? "1" : ""; break;}
                                default:
                                    break;
                            }
                        }
                        break;

                    case 3: // END TAG
                        sElement = xpp.getName();
                        if( sElement.equals("item") )
                        {
                            StopInfo stopInfo = new StopInfo();
                            stopInfo.appId = "038";
                            stopInfo.routeId = sItemRouteID;
                            // stopId is set to an empty string, so the findRoute call below is
                            // made with an empty stop id for every row.
                            stopInfo.stopId = "";
                            stopInfo.routeNo = sItemRouteNo;
                            stopInfo.routeDesc = "";
                            stopInfo.routeNote = "";
                            stopInfo.routeArea = "";
                            stopInfo.routeType = "";

                            stopInfo.lowFloor = sItemVehicleTP;
                            stopInfo.busNoDetail = "";
                            stopInfo.busSection = "";
                            stopInfo.busInfo = "";
                            stopInfo.busStatus = "";
                            stopInfo.locationNote = "";

                            // Only the exact result "-1" marks a missing prediction as EMPTY with
                            // no remaining time; any other converted value is stored as remainTime
                            // with status OK.
                            String sTime = BusTextUtils.convertArrivalTime(sItemArrtime);
                            if("-1".equals(sTime))
                            {
                                stopInfo.arrivalStatus = "EMPTY";	// 결과상태코드
                                stopInfo.remainTime = "";
                            }
                            else
                            {
                                stopInfo.arrivalStatus = "OK";		// 결과상태코드
                                stopInfo.remainTime = sTime;
                            }
                            stopInfo.vehicleType = "";
                            stopInfo.lastStopName = "";
                            stopInfo.lastStopX = "";
                            // The remaining stop count is copied as text without conversion, so an
                            // item without arrprevstationcnt gives an empty string.
                            stopInfo.remainStops = sItemArrPrevStation;				// 남은 정류장수
                            stopInfo.remainRunTime = "";
                            stopInfo.remainSeat = "";
                            stopInfo.cancelTime = "";
                            stopInfo.cancelFlag = "";
                            stopInfo.nextStopName = "";
                            stopInfo.stationOrder = "";

                            stopInfo.vehicleId = "";
                            stopInfo.dispatchInterval = "";
                            stopInfo.plateNo = "";
                            stopInfo.routeTypeCode = "";

                            arrStationMsg.add(stopInfo);

                            // The route, vehicle and timing buffers are cleared, so a field
                            // missing from the next item stays empty rather than repeating this
                            // one.
                            sItemRouteID = "";
                            sItemRouteNo = "";
                            sItemVehicleTP = "";
                            sItemArrtime = "";
                            sItemArrPrevStation = "";
                            bInItem = false;
                        }
                        break;
                }
                eventType = xpp.next();
            }

            // 정류소 데이터베이스에서 노선 정보를 가져온다
            for(StopInfo st : (ArrayList<StopInfo>)arrStationMsg)
            {
                // Each result is looked up by route id and its empty stopId. Missing database
                // values get defaults, routeOrder "0", routeType "999" and empty strings for the
                // names and company, so routeOrder and routeType are never empty when the list is
                // sorted.
                String asItemRouteId     = st.routeId;				// 노선id
                String asItemNodeId     = st.stopId;				// 정류소id

                StopInfo stationinfo = StopDatabase.getInstance(context).findRoute("038", asItemRouteId, asItemNodeId);
                st.appId = "038";
                st.routeOrder = TextUtils.isEmpty(stationinfo.routeOrder)?"0":stationinfo.routeOrder;
                st.startStopName = TextUtils.isEmpty(stationinfo.startStopName)?"":stationinfo.startStopName;
                st.endStopName = TextUtils.isEmpty(stationinfo.endStopName)?"":stationinfo.endStopName;
                st.routeCompany = TextUtils.isEmpty(stationinfo.routeCompany)?"":stationinfo.routeCompany;
                st.routeType = TextUtils.isEmpty(stationinfo.routeType)?"999":stationinfo.routeType;
            }

            // Collections.sort is stable, so sorting by SortBySequence first and by SortByOrder
            // second makes SortByOrder the main key, with the SortBySequence order kept among
            // entries that SortByOrder treats as equal. Swapping the two calls would swap which
            // key wins.
            Collections.sort(arrStationMsg, new BusTextUtils.SortBySequence());
            Collections.sort(arrStationMsg, new BusTextUtils.SortByOrder());

            return arrStationMsg;
        }
        catch( Throwable t )
        {
            throw sneakyThrow(t);
        }
    }


    //-----------------------------------------
    // 정류장을 지나는 노선의 실시간 도착정보
    //-----------------------------------------
    public static ArrayList<StopInfo> getStopRoutes(Context context, int appType, String asStationID)
    {
        // Lists every route passing one stop with its live arrival state from the JSON
        // busStopRouteList, sorting each row by provide_code into TURN, START, OK or EMPTY. The
        // stop id is sent without any prefix, and every row is kept, EMPTY ones included. After
        // the database fills route order, start and end stop names, company and routeType, the
        // list is sorted with the same two stable sorts as getArrivalInfoList.
        try
        {
            String query = "busStopId=" + asStationID; // 정류장아이디

            ArrayList arrStopRouteInfo = new ArrayList();
            JSONArray jsonArray = new JSONArray();

            int nRetryCount = 0;
            do
            {
                try
                {
                    // A failed fetch or a response without busStopRouteList is retried once; the
                    // second failure leaves through sneakyThrow, which lets
                    // getStopRoutesWithFallback catch it and switch services.
                    jsonArray = new JSONObject(request(appType, "http://bus.asan.go.kr/mobile/traffic/searchBusStopRoute", query, null, null, null)).getJSONArray("busStopRouteList");
                    nRetryCount = 0;
                }
                catch( Exception e)
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            String lastStationName;
            String nextStationName;
            String plateNo;
            String provideCode;
            String provideType;
            String routeId;
            String routeName;
            String routeType;
            String rstop;
            String vehId;

            String sTime;
            String sRemainTime;
            String announceTmp;
            Pattern p;
            Matcher m;

            // 결과를 arrayList에 담는다
            for(int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject value = jsonArray.getJSONObject(i);

                // Every field is guarded with isNull, so a missing key gives an empty string
                // instead of an exception; getStopRoutesByRoute reads the same fields without this
                // guard.
                lastStationName = value.isNull("last_stop_name") ? "" : value.getString("last_stop_name");
                nextStationName = value.isNull("next_stop_name") ? "" : value.getString("next_stop_name");
                plateNo = value.isNull("plate_no") ? "" : value.getString("plate_no");
                provideCode = value.isNull("provide_code") ? "" : value.getString("provide_code");
                provideType = value.isNull("provide_type") ? "" : value.getString("provide_type");
                routeId = value.isNull("route_id") ? "" : value.getString("route_id");
                routeName = value.isNull("route_name") ? "" : value.getString("route_name");
                routeType = value.isNull("route_type") ? "" : value.getString("route_type");
                rstop = value.isNull("rstop") ? "" : value.getString("rstop");
                vehId = value.isNull("veh_id") ? "" : value.getString("veh_id");
                // Both values are reset for each row, so a row whose code sets neither keeps empty
                // strings rather than the previous row's text.
                sTime = "";
                sRemainTime = "";

                // For provide_code "2", any provide_type other than "정보없음" makes the row TURN, and
                // its text becomes arrivalMessage with "회차지대기중" rewritten as "회차지 대기".
                if("2".equals(provideCode))
                {
                    if (!"정보없음".equals(provideType))
                    {
                        announceTmp = "TURN";
                        sTime = provideType.replace("회차지대기중", "회차지 대기");
                    }
                    else
                    {
                        announceTmp = "EMPTY";
                    }
                }
                else if("1".equals(provideCode) || "4".equals(provideCode))
                {
                    if (!"정보없음".equals(provideType))
                    {
                        announceTmp = "START";
                        sTime = provideType.replace("출발 예정", "").trim();
                    }
                    else
                    {
                        announceTmp = "EMPTY";
                    }
                }
                else if("3".equals(provideCode))
                {
                    // Code "3" is OK, and the remaining time is the last run of digits in
                    // provide_type. Example: a text containing "2" and later "15" yields "15". A
                    // text without digits leaves remainTime empty, and arrivalMessage stays empty
                    // for this code.
                    announceTmp = "OK";

                    // 마지막 숫자를 남은 시간으로 사용
                    p = Pattern.compile("[0-9]+");
                    m = p.matcher(provideType);
                    while (m.find())
                    {
                        sRemainTime = m.group();
                    }
                }
                else
                {
                    // Any other code, including an empty one from a missing field, is EMPTY with
                    // no message or time.
                    announceTmp = "EMPTY";
                }

                // The remaining stop count is likewise the last run of digits in rstop, and it is
                // empty when rstop has no digits.
                p = Pattern.compile("[0-9]+");
                m = p.matcher(rstop);
                String sItemStationNo = "";
                while (m.find())
                {
                    sItemStationNo = m.group();
                }

                StopInfo stopInfo = new StopInfo();
                stopInfo.appId = "038";
                stopInfo.routeId = routeId;
                stopInfo.stopId = "";
                stopInfo.routeNo = routeName;
                stopInfo.routeDesc = "";
                stopInfo.routeNote = "";
                stopInfo.routeArea = "";
                // route_type is trimmed here, but the database pass below then sets routeType to
                // the database value or "999".
                stopInfo.routeType = routeType.trim();
                stopInfo.lowFloor = "";
                stopInfo.busNoDetail = "";
                stopInfo.busSection = "";
                stopInfo.busInfo = "";
                stopInfo.busStatus = "";
                stopInfo.locationNote = "";
                stopInfo.arrivalStatus = announceTmp;
                stopInfo.statusMessage = "";
                // Only TURN and START rows carry text in arrivalMessage; OK rows carry their
                // number in remainTime instead.
                stopInfo.arrivalMessage = sTime;
                stopInfo.subMessage = "";
                stopInfo.lastStopName = lastStationName;
                stopInfo.lastStopX = "";
                stopInfo.remainTime = sRemainTime;
                stopInfo.remainStops = sItemStationNo;
                stopInfo.vehicleType = "";
                stopInfo.remainRunTime = "";
                stopInfo.remainSeat = "";
                stopInfo.cancelTime = "";
                stopInfo.cancelFlag = "";
                stopInfo.nextStopName = nextStationName;
                stopInfo.stationOrder = "";
                stopInfo.vehicleId = vehId;
                stopInfo.dispatchInterval = "";
                stopInfo.plateNo = plateNo;
                stopInfo.routeTypeCode = "";
                arrStopRouteInfo.add(stopInfo);
            }

            // 정류소 데이터베이스에서 노선 정보를 가져온다
            for(StopInfo st : (ArrayList<StopInfo>)arrStopRouteInfo)
            {
                // As in getArrivalInfoList, the lookup uses the route id and an empty stop id, and
                // routeType is filled from the database or with "999".
                String asItemRouteId     = st.routeId;				// 노선id
                String asItemNodeId     = st.stopId;				// 정류소id
                StopInfo stationinfo = StopDatabase.getInstance(context).findRoute("038", asItemRouteId, asItemNodeId);
                st.appId = "038";

                st.routeOrder = TextUtils.isEmpty(stationinfo.routeOrder)?"0":stationinfo.routeOrder;
                st.startStopName = TextUtils.isEmpty(stationinfo.startStopName)?"":stationinfo.startStopName;
                st.endStopName = TextUtils.isEmpty(stationinfo.endStopName)?"":stationinfo.endStopName;
                st.routeCompany = TextUtils.isEmpty(stationinfo.routeCompany)?"":stationinfo.routeCompany;
                st.routeType = TextUtils.isEmpty(stationinfo.routeType)?"999":stationinfo.routeType;
            }

            // Two stable sorts again: SortByOrder decides the final order, and SortBySequence
            // settles ties.
            Collections.sort(arrStopRouteInfo, new BusTextUtils.SortBySequence());
            Collections.sort(arrStopRouteInfo, new BusTextUtils.SortByOrder());

            return arrStopRouteInfo;
        }
        catch( Throwable t )
        {
            throw sneakyThrow(t);
        }
    }


    //-----------------------------------------
    // 정류장 > 노선 -> 특정노선의 실시간 버스 도착 시간
    //-----------------------------------------
    public static ArrayList getArrivalBySpecificRoute(Context context, int appType, String asStationID, String asRouteID)
    {
        // Uses the same XML parsing and database step as getArrivalInfoList, but the request names
        // both the stop and the route, each with the "ASB" prefix, and asks for at most 10 rows.
        // Items are kept whatever their status, EMPTY included, and the result is sorted only with
        // SortBySequence.
        try
        {
            // url 설정
            String url = "http://apis.data.go.kr/1613000/ArvlInfoInqireService/getSttnAcctoSpcifyRouteBusArvlPrearngeInfoList?serviceKey=YOUR_SERVICE_KEY&cityCode=34040&nodeId=ASB" + asStationID + "&routeId=ASB" + asRouteID + "&_type=xml&pageNo=1&numOfRows=10";

            String sElement    = "";

            // 결과를 담을 변수
            String sItemNodeId     = "";					// 정류소id
            String sItemNodeNm     = "";					// 정류소명
            String sItemVehicleTP     = "";					// 저상버스 여부
            String sItemRouteNo      = "";				   // 노선번호
            String sItemRouteTP    = "";   				// 노선구분
            String sItemRouteID = "";                      // 노선id
            String sItemArrtime     = "";					// 도착시간
            String sItemArrPrevStation     = "";					// 남은정류장 개수

            boolean bInItem = false; // <header>, <item> 안에 있을 때만 값을 읽기 위하여

            ArrayList arrStationMsg = new ArrayList();
            XmlPullParser xpp = null;
            int nRetryCount = 0;
            do
            {
                try
                {
                    // As elsewhere, one retry with a 500 ms pause covers the fetch and parser
                    // setup; the second failure is rethrown.
                    String xml = request(appType, url, null, null, null, null);
                    // xml parser 설정
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    xpp = factory.newPullParser();
                    xpp.setInput( new StringReader ( xml ) );
                    nRetryCount = 0;
                }
                catch( Exception e )
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch( eventType )
                {
                    case 2: // start tag
                        sElement = xpp.getName();
                        if( sElement.equals("header") )
                            bInItem = true;
                        if( sElement.equals("item") )
                            bInItem = true;
                        break;
                    case 4: // Text
                        if( bInItem )
                        {
                            switch( sElement )
                            {
                                case "resultCode"   : {if (!"00".equals(xpp.getText())) throw new ApiException( "2004" );   break;}
                                case "nodeid" 			: {sItemNodeId  = xpp.getText();    break;}
                                // Stripping the prefix gives the bare route id that findRoute
                                // expects, the same form as the asRouteID argument before the URL
                                // prefixed it.
                                case "routeid"	    : {sItemRouteID = xpp.getText().replace("ASB", "");    break;}
                                case "routeno" 			: {sItemRouteNo = xpp.getText();    break;}
                                case "nodenm" 			: {sItemNodeNm = xpp.getText();    break;}
                                case "routetp" 			: {sItemRouteTP = xpp.getText();    break;}
                                case "arrtime" 			: {sItemArrtime = xpp.getText();    break;}
                                case "arrprevstationcnt" 			: {sItemArrPrevStation = xpp.getText();    break;}
                                case "vehicletp" 			: {sItemVehicleTP = xpp.getText().contains("저상") ? "1" : ""; break;}
                                default:
                                    break;
                            }
                        }
                        break;

                    case 3: // END TAG
                        sElement = xpp.getName();
                        if( sElement.equals("item") )
                        {
                            // The record layout matches getArrivalInfoList field for field, so
                            // both can feed the same display code through
                            // getStopRoutesByRouteWithFallback.
                            StopInfo stopInfo = new StopInfo();
                            stopInfo.appId = "038";
                            stopInfo.routeId = sItemRouteID;
                            stopInfo.stopId = "";
                            stopInfo.routeNo = sItemRouteNo;
                            stopInfo.routeDesc = "";
                            stopInfo.routeNote = "";
                            stopInfo.routeArea = "";
                            stopInfo.routeType = "";

                            stopInfo.lowFloor = sItemVehicleTP;
                            stopInfo.busNoDetail = "";
                            stopInfo.busSection = "";
                            stopInfo.busInfo = "";
                            stopInfo.busStatus = "";
                            stopInfo.locationNote = "";

                            // "-1" from convertArrivalTime marks the row EMPTY; any other value
                            // becomes remainTime with status OK.
                            String sTime = BusTextUtils.convertArrivalTime(sItemArrtime);
                            if("-1".equals(sTime))
                            {
                                stopInfo.arrivalStatus = "EMPTY";	// 결과상태코드
                                stopInfo.remainTime = "";
                            }
                            else
                            {
                                stopInfo.arrivalStatus = "OK";		// 결과상태코드
                                stopInfo.remainTime = sTime;
                            }
                            stopInfo.vehicleType = "";
                            stopInfo.lastStopName = "";
                            stopInfo.lastStopX = "";
                            stopInfo.remainStops = sItemArrPrevStation;				// 남은 정류장수
                            stopInfo.remainRunTime = "";
                            stopInfo.remainSeat = "";
                            stopInfo.cancelTime = "";
                            stopInfo.cancelFlag = "";
                            stopInfo.nextStopName = "";
                            stopInfo.stationOrder = "";

                            stopInfo.vehicleId = "";
                            stopInfo.dispatchInterval = "";
                            stopInfo.plateNo = "";
                            stopInfo.routeTypeCode = "";

                            arrStationMsg.add(stopInfo);

                            sItemRouteID = "";
                            sItemRouteNo = "";
                            sItemVehicleTP = "";
                            sItemArrtime = "";
                            sItemArrPrevStation = "";
                            bInItem = false;
                        }
                        break;
                }
                eventType = xpp.next();
            }

            // 정류소 데이터베이스에서 노선 정보를 가져온다
            for(StopInfo st : (ArrayList<StopInfo>)arrStationMsg)
            {
                // Lookup by route id and an empty stop id; missing values become "0", "999" or
                // empty strings as in getArrivalInfoList.
                String asItemRouteId     = st.routeId;				// 노선id
                String asItemNodeId     = st.stopId;				// 정류소id
                StopInfo stationinfo = StopDatabase.getInstance(context).findRoute("038", asItemRouteId, asItemNodeId);
                st.appId = "038";

                st.routeOrder = TextUtils.isEmpty(stationinfo.routeOrder)?"0":stationinfo.routeOrder;
                st.startStopName = TextUtils.isEmpty(stationinfo.startStopName)?"":stationinfo.startStopName;
                st.endStopName = TextUtils.isEmpty(stationinfo.endStopName)?"":stationinfo.endStopName;
                st.routeCompany = TextUtils.isEmpty(stationinfo.routeCompany)?"":stationinfo.routeCompany;
                st.routeType = TextUtils.isEmpty(stationinfo.routeType)?"999":stationinfo.routeType;
            }

            // Only one sort is applied here, so SortBySequence alone sets the order.
            Collections.sort(arrStationMsg, new BusTextUtils.SortBySequence());

            return arrStationMsg;
        }
        catch( Throwable t )
        {
            throw sneakyThrow(t);
        }
    }


    //-----------------------------------------
    // 정류소 노선별 버스 도착정보 조회
    //-----------------------------------------
    public static ArrayList getStopRoutesByRoute(Context context, int appType, String asStationID, String asRouteID)
    {
        // Reads the same busStopRouteList as getStopRoutes and classifies rows the same way, but
        // keeps only rows of route asRouteID whose status is not EMPTY. Fields are read with
        // getString and no isNull checks, so a missing key throws JSONException and the whole call
        // fails through sneakyThrow, which lets getStopRoutesByRouteWithFallback switch to the XML
        // service.
        try
        {
            String query = "busStopId=" + asStationID; // 정류장아이디

            ArrayList arrStopRouteInfo = new ArrayList();
            JSONArray jsonArray = new JSONArray();

            int nRetryCount = 0;
            do
            {
                try
                {
                    // The whole stop's route list is fetched; filtering by route happens per row
                    // below, not in the request.
                    jsonArray = new JSONObject(request(appType, "http://bus.asan.go.kr/mobile/traffic/searchBusStopRoute", query, null, null, null)).getJSONArray("busStopRouteList");
                    nRetryCount = 0;
                }
                catch( Exception e)
                {
                    nRetryCount++;
                    if( nRetryCount >= 2 )
                        throw e;	// 2회만 재시도
                    SystemClock.sleep(500);
                }
            } while( nRetryCount != 0 );

            String lastStationName;
            String nextStationName;
            String plateNo;
            String provideCode;
            String provideType;
            String routeId;
            String routeName;
            String routeType;
            String rstop;
            String vehId;

            String sTime;
            String sRemainTime;
            String announceTmp;
            Pattern p;
            Matcher m;

            // 결과를 arrayList에 담는다
            for(int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject value = jsonArray.getJSONObject(i);

                // getString throws for a missing key, which aborts the loop and the method, so a
                // single incomplete row makes the whole call fail.
                lastStationName = value.getString("last_stop_name");
                nextStationName = value.getString("next_stop_name");
                plateNo = value.getString("plate_no");
                provideCode = value.getString("provide_code");
                provideType = value.getString("provide_type");
                routeId = value.getString("route_id");
                routeName = value.getString("route_name");
                routeType = value.getString("route_type");
                rstop = value.getString("rstop");
                vehId = value.getString("veh_id");
                sTime = "";
                sRemainTime = "";

                // Same provide_code rules as in getStopRoutes: "2" is TURN, "1" and "4" are START,
                // "3" is OK with the last number as remaining time, and anything else is EMPTY.
                if("2".equals(provideCode))
                {
                    if (!"정보없음".equals(provideType))
                    {
                        announceTmp = "TURN";
                        sTime = provideType.replace("회차지대기중", "회차지 대기");
                    }
                    else
                    {
                        announceTmp = "EMPTY";
                    }
                }
                else if("1".equals(provideCode) || "4".equals(provideCode))
                {
                    if (!"정보없음".equals(provideType))
                    {
                        announceTmp = "START";
                        sTime = provideType.replace("출발 예정", "").trim();
                    }
                    else
                    {
                        announceTmp = "EMPTY";
                    }
                }
                else if("3".equals(provideCode))
                {
                    announceTmp = "OK";

                    // 마지막 숫자를 남은 시간으로 사용
                    p = Pattern.compile("[0-9]+");
                    m = p.matcher(provideType);
                    while (m.find())
                    {
                        sRemainTime = m.group();
                    }
                }
                else
                {
                    announceTmp = "EMPTY";
                }

                // The last digit run in rstop becomes the remaining stop count, or stays empty
                // when there are none.
                p = Pattern.compile("[0-9]+");
                m = p.matcher(rstop);
                String sItemStationNo = "";
                while (m.find())
                {
                    sItemStationNo = m.group();
                }

                // 요청한 노선의 도착정보만 담는다
                if(asRouteID.equals(routeId) && !TextUtils.isEmpty(announceTmp) && !"EMPTY".equals(announceTmp))
                {
                    // Rows reach this point only for the requested route with status TURN, START
                    // or OK. asRouteID is compared with the raw route_id string, so it has to use
                    // that same form.
                    StopInfo stopInfo = new StopInfo();
                    stopInfo.appId = "038";
                    stopInfo.routeId = routeId;
                    stopInfo.stopId = "";
                    stopInfo.routeNo = routeName;
                    stopInfo.routeDesc = "";
                    stopInfo.routeNote = "";
                    stopInfo.routeArea = "";
                    stopInfo.routeType = routeType.trim();
                    stopInfo.lowFloor = "";
                    stopInfo.busNoDetail = "";
                    stopInfo.busSection = "";
                    stopInfo.busInfo = "";
                    stopInfo.busStatus = "";
                    stopInfo.locationNote = "";
                    stopInfo.arrivalStatus = announceTmp;
                    stopInfo.statusMessage = "";
                    stopInfo.arrivalMessage = sTime;
                    stopInfo.subMessage = "";
                    stopInfo.lastStopName = lastStationName;
                    stopInfo.lastStopX = "";
                    stopInfo.remainTime = sRemainTime;
                    stopInfo.remainStops = sItemStationNo;
                    stopInfo.vehicleType = "";
                    stopInfo.remainRunTime = "";
                    stopInfo.remainSeat = "";
                    stopInfo.cancelTime = "";
                    stopInfo.cancelFlag = "";
                    stopInfo.nextStopName = nextStationName;
                    stopInfo.stationOrder = "";
                    stopInfo.vehicleId = vehId;
                    stopInfo.dispatchInterval = "";
                    stopInfo.plateNo = plateNo;
                    stopInfo.routeTypeCode = "";
                    arrStopRouteInfo.add(stopInfo);
                }
            }

            // 정류소 데이터베이스에서 노선 정보를 가져온다
            for(StopInfo st : (ArrayList<StopInfo>)arrStopRouteInfo)
            {
                String asItemRouteId     = st.routeId;				// 노선id
                String asItemNodeId     = st.stopId;				// 정류소id
                // The lookup uses the route id and an empty stop id, and fills order, names and
                // company with the usual defaults.
                StopInfo stationinfo = StopDatabase.getInstance(context).findRoute("038", asItemRouteId, asItemNodeId);
                st.appId = "038";

                st.routeOrder = TextUtils.isEmpty(stationinfo.routeOrder)?"0":stationinfo.routeOrder;
                st.startStopName = TextUtils.isEmpty(stationinfo.startStopName)?"":stationinfo.startStopName;
                st.endStopName = TextUtils.isEmpty(stationinfo.endStopName)?"":stationinfo.endStopName;
                st.routeCompany = TextUtils.isEmpty(stationinfo.routeCompany)?"":stationinfo.routeCompany;

                // routeType was set from the trimmed route_type, so only a blank route_type falls
                // back to the database value or "999".
                if( TextUtils.isEmpty(st.routeType) ) // 노선구분이 없을 때만 DB 값을 사용
                    st.routeType = TextUtils.isEmpty(stationinfo.routeType)?"999":stationinfo.routeType;
            }

            // One stable sort by SortBySequence; rows it treats as equal keep the response order.
            Collections.sort(arrStopRouteInfo, new BusTextUtils.SortBySequence());

            return arrStopRouteInfo;
        }
        catch( Throwable t )
        {
            throw sneakyThrow(t);
        }
    }


    //-----------------------------------------
    // 정류장 도착정보 조회, 실패하면 다른 API로 조회한다
    //-----------------------------------------
    public static ArrayList getStopRoutesWithFallback( Context just, String stopID )
        throws ApiException
    {
        // Tries the JSON stop-route service first, via getStopRoutes with appType 3, and on any
        // Exception logs it and tries the XML arrival list via getArrivalInfoList with appType 5.
        // sneakyThrow hides checked exceptions only from the compiler, so this catch still
        // receives them at run time. If both fail, both traces are logged and an ApiException with
        // code "2004" is thrown instead of either cause.
        try
        {
            return BusApi.getStopRoutes( just, 3, stopID );
        }
        catch( Exception f )
        {
            f.printStackTrace();
            try
            {
                // The same stop id is passed to both services; the XML method adds its own "ASB"
                // prefix to it.
                return BusApi.getArrivalInfoList( just, 5, stopID );
            }
            catch(Exception g)
            {
                g.printStackTrace();
                // The original causes reach only the log; callers see just this code.
                throw new ApiException( "2004" );
            }
        }
    }


    //-----------------------------------------
    // 정류장 특정노선 도착정보 조회, 실패하면 다른 API로 조회한다
    //-----------------------------------------
    public static ArrayList getStopRoutesByRouteWithFallback(Context just, String stopID, String routeID, String resultType, String turndir )
        throws ApiException
    {
        // The same two-step fallback for a single route: getStopRoutesByRoute against the JSON
        // service, then getArrivalBySpecificRoute against the XML service. The first returns only
        // non-EMPTY rows of the route, while the second returns the XML predictions, EMPTY ones
        // included, so the contents of a successful result depend on which service answered.
        try
        {
            return BusApi.getStopRoutesByRoute( just, 3, stopID, routeID );
        }
        catch( Exception f )
        {
            f.printStackTrace();
            try
            {
                // Reached when the JSON call throws for any reason, including a missing field in
                // one row, since that ends getStopRoutesByRoute entirely.
                return BusApi.getArrivalBySpecificRoute( just, 5, stopID, routeID );
            }
            catch(Exception g)
            {
                g.printStackTrace();
                throw new ApiException( "2004" );
            }
        }
    }


    // 검사 예외를 선언 없이 그대로 다시 던진다
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at run time, so the original Throwable is thrown as it is. Call
        // sites let T be inferred as RuntimeException, which frees them from declaring checked
        // types. The RuntimeException return type exists only so callers can write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }

}
