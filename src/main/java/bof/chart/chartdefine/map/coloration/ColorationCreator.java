/*
 * Chooses a coloration implementation from a type name, ignoring case. "place" and "percent" get
 * their own classes; null or any other text gets ColorRangeColoration.
 */
package bof.chart.chartdefine.map.coloration;

public class ColorationCreator {
    public static AbstractColoration create(String type) {
        if(type == null){
            return new ColorRangeColoration();
            
        }else if (type.equalsIgnoreCase("place")) {
            return new PlaceColoration();
            
        }else if (type.equalsIgnoreCase("percent")) {
            return new PercentColoration();
        
        }else{
            return new ColorRangeColoration();
        }
    }
   
}
