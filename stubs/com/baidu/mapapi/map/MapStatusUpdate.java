// Stand-in for Baidu map SDK's MapStatusUpdate: a change of centre or of zoom level.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
