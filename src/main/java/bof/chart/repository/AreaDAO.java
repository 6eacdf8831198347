/*
 * Singleton data access object for Area, built on AbstractDAO with the chart module's DAO module.
 * Each lookup runs one of Area's named queries, passing its arguments as the positional parameter
 * array. The "valid" and "has map" variants also remove areas whose swfFile is null or empty by
 * editing the returned list in place. hasValidChild is built on getValidChild.
 */
package bof.chart.repository;

import bof.chart.ChartModule;
import bof.repository.AbstractDAO;

import java.util.List;

/**
 * 地图区域DAO
 * 
 */
public class AreaDAO extends AbstractDAO<Area, String> {
    AreaDAO() {
        super(ChartModule.getInstance().getDaoModule());
    }

    /**
     * Created eagerly when the class loads, so ChartModule must already be able to supply its DAO
     * module at that point.
     */
    private static AreaDAO instance = new AreaDAO(); 
    public static AreaDAO getInstance(){
        return instance;    
    }

    public List<Area> getRoots() {
        return findByNamedQuery("Area.getRoots", new Object[0]);
    }

    public List<Area> getMapAreaByID(String mapid) {
        return findByNamedQuery("Area.getMapAreaByID", new Object[] { mapid });
    }

    /**
     * 获取拥有地图的区域列表
     */
    public List<Area> getHasMapMapAreas() {
        List<Area> rtn = findByNamedQuery("Area.getHasMapMapAreas", new Object[0]);
        // Walks backwards so that removals do not shift the indexes still to be visited. The query
        // already excludes null, so this loop mainly drops empty paths.
        for(int i=rtn.size()-1;i>=0;i--){
            Area temp = rtn.get(i);
            if(temp.getSwfFile()==null || temp.getSwfFile().equals("")){
                rtn.remove(temp); 
            }
        }
        return rtn;
    }

    /**
     * 获取指定区域下的所有区域列表
     */
    public List<Area> getChildMapAreas(String parentId){
        return findByNamedQuery("Area.getChildMapAreas", new Object[] { parentId } );
    }

    /**
     * 返回根节点
     */
    public List<Area> getValidRoot(){
        return emptySwfFilter(findByNamedQuery("Area.getRoots", new Object[0]));
    }
    
    /**
     * 返回指定父节点的子节点，此节点必须有swf记录，swf资源才可用
     */
    public List<Area> getValidChild(String parentId){
       List<Area> childs = findByNamedQuery("Area.getValidChildMapAreas",new Object[] { parentId });
       return emptySwfFilter(childs);
    }
    
    /**
     * Changes and returns the list it is given, so the list must be modifiable. remove(Object)
     * drops the first element equal to temp.
     */
    public List<Area> emptySwfFilter(List<Area> areas){
      for(int i=areas.size()-1;i>=0;i--){
          Area temp = areas.get(i);
          if(temp.getSwfFile()==null || temp.getSwfFile().equals("")){
              areas.remove(temp);
          }
      } 
      return areas;
    }
    
    /**
     * 是否存在有效子节点
     */
    public boolean hasValidChild(String parentId){
        boolean hasChild = false;
        List<Area> childs = getValidChild(parentId);
        // True when getValidChild yields at least one area with a non-empty swf path.
        if(childs!=null && childs.size()>=1){
            hasChild = true;
        }
        return hasChild;
    }
}
