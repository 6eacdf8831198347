/*
 * Static helpers for chart XML. They escape text for XML, break a y-axis name into lines, join
 * gradient colors and alphas, and copy an object's fields to and from XML or SAX attributes by
 * reflection. The reflective paths handle the object's own declared fields first, then recurse up
 * its superclasses and stop after BaseAttribute. Field names become attribute names. Each field is
 * made accessible only while it is read or written, and its previous flag is then restored.
 */
package bof.chart.util;

import bof.chart.chartdefine.chart.attribute.BaseAttribute;

import java.lang.reflect.Field;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.xml.sax.helpers.AttributesImpl;

public class ChartUtil {
	
	private static final Logger log = Logger.getLogger(ChartUtil.class);
    
    private ChartUtil(){    
    }
    /**
     * 替换xml中的特殊字符
     * @param text 原字符串
     * @return 替换后的字符串
     */
    public static String replaceSpecialChar(String text)
    {
        // A null input yields an empty string rather than an exception.
        if(null==text)
        {
            return "";
        }
        char[] specialCharacters = { '&', '<', '>', '\'', '"' };
        String[] replacementStrings = { "&amp;", "&lt;", "&gt;", "&apos;",
                "&quot;" };
        StringBuffer buffer = new StringBuffer(text);
        for (int i = 0; i < buffer.length(); i++) {
            for (int k = 0; k < specialCharacters.length; k++) {
                if (buffer.charAt(i) == specialCharacters[k]) {
                    buffer.replace(i, i + 1, replacementStrings[k]);
                    // Moving i past the inserted entity stops its own '&' from being escaped
                    // again. For example, "a<b" becomes "a&lt;b" with i set to 4, the ';', and the
                    // loop increment then reaches 'b' at 5.
                    i += replacementStrings[k].length() - 1;
                    break;
                }
            }
        }
        return buffer.toString();
    }
    
    /**
     * 从对象中获取成员变量值，并填充值到XML-Element中
     * @param xmlElement XML-Element
     * @param object 包含成员变量的对象
     */    
    public static void fillElementFromObject(Element xmlElement, Object object)
    {
        // getDeclaredFields returns private and static fields declared in this class only, so
        // inherited fields come from the superclass walk.
        Field[] fields = object.getClass().getDeclaredFields();
        ChartUtil.setElement(xmlElement, object, fields);   
        
        Class superClass = object.getClass().getSuperclass();
        ChartUtil.fillElementFromSuperObject(xmlElement,object,superClass);
        
    }
    
    /**
     * 从对象中获取成员变量值，并填充值到XML-Element中，
     * 此方法被fillElementFromObject内部调用
     * 实现递归方法
     * @param xmlElement XML-Element
     * @param object 包含成员变量的对象
     * @param Class superClass 对象声明的父类
     */
    
    public static void fillElementFromSuperObject(Element xmlElement, Object object , Class superClass)
    {
      Field[] fields = superClass.getDeclaredFields();
      ChartUtil.setElement(xmlElement, object, fields);
      // The walk stops only when it reaches a class named like BaseAttribute, so callers pass
      // objects that have BaseAttribute among their ancestors.
      if(!superClass.getName().equals(BaseAttribute.class.getName())){
        ChartUtil.fillElementFromSuperObject(xmlElement, object, superClass.getSuperclass());
      }
    }
    
    
    public static void setElement(Element xmlElement, Object object, Field[] fields){
         for (int i = 0, len = fields.length; i < len; i++)
         {
             String fieldName = fields[i].getName();
             // The original flag is saved so that setAccessible(true) does not outlast this read.
             boolean accessFlag = fields[i].isAccessible();

             fields[i].setAccessible(true);
             String fieldValue = null;
             try
             {
                 // If object is not an instance of the field's class, get throws
                 // IllegalArgumentException, which is logged, and the field is skipped.
                 Object o = fields[i].get(object);                   
                 if (null != o)
                 {
                     fieldValue = o.toString();
                 }
             }
             catch( IllegalArgumentException e )
             {
            	 log.error( e.getMessage());
             }
             catch( IllegalAccessException e )
             {
            	 log.error( e.getMessage());
             }
             // Null values and empty toString results add no attribute, so only fields that hold
             // values appear on the element.
             if (null != fieldValue && !fieldValue.equals(""))
             {
                 xmlElement.setAttribute(fieldName, fieldValue);
             }
             fields[i].setAccessible(accessFlag);
             
         }
    }
   
    
    /**
     * 从XML-Element中获取XML元素值，并填充成员变量到对象中
     * @param object 包含成员变量的对象
     * @param xmlElement XML-Element
     * @return 无
     */
    
    public static void fillObjectFromXML(Object object, Element xmlElement)
    {
        Field[] fields = object.getClass().getDeclaredFields();
        ChartUtil.setObjectFields(object, xmlElement, fields);
        
        Class superClass = object.getClass().getSuperclass();
        ChartUtil.fillSuperObjectFromXML(object,xmlElement,superClass);
        
    }
    
    /**
     * 从XML-Element中获取XML元素值，并递归填充成员变量到对象中，
     * 此方法被fillObjectFromXML内部调用
     * @param object 包含成员变量的对象
     * @param xmlElement XML-Element
     * @param Class superClass 对象声明的类
     * @return 无
     */
    
    public static void fillSuperObjectFromXML(Object object, Element xmlElement, Class superClass){
        Field[] fields = superClass.getDeclaredFields();
          ChartUtil.setObjectFields(object, xmlElement, fields);
          if(!superClass.getName().equals(BaseAttribute.class.getName())){
            ChartUtil.fillSuperObjectFromXML(object, xmlElement, superClass.getSuperclass());
          }
    }
    
    public static void setObjectFields(Object object, Element xmlElement, Field[] fields){
        for (int i = 0, len = fields.length; i < len; i++)
        {
            String fieldName = fields[i].getName();
            boolean accessFlag = fields[i].isAccessible();

            fields[i].setAccessible(true);
            // Under the DOM rule, an absent attribute yields an empty string, so every field is
            // overwritten even when the XML lacks it.
            String fieldValue = xmlElement.getAttribute(fieldName);
            try
            {
                // Only String-typed fields can take this value. For any other type, set throws
                // IllegalArgumentException, which is logged, and the field keeps its old value.
                fields[i].set(object, fieldValue);                
            }
            catch( IllegalArgumentException e )
            {
            	log.error( e.getMessage());
            }
            catch( IllegalAccessException e )
            {
            	log.error( e.getMessage());
            }
            fields[i].setAccessible(accessFlag);
           
        }
    }
    
    /**
     * 根据颜色数组返回一个有序的颜色（逗号分隔）字符串
     * @param colors 颜色数组
     * @return String
     */
    public static String returnGradientFillingColor(String[] colors){
        String color;
        StringBuffer sb = new StringBuffer("");
        // Null and empty entries are skipped, and commas go only between kept colors. For example,
        // {"FF0000", "", "00FF00"} gives "FF0000,00FF00".
        for(int i=0; i<colors.length; i++)
        {
            color = colors[i];
            if(null != color && !color.equals(""))
            {
              if(sb.length()>0) sb.append(",");
              sb.append(color);
            }
        }
        return sb.toString();
    }
    
    /**
     * 用指定的值生成一个可见的渐变颜色
     * @param colors 颜色数组
     * @param alpha 可见的百分比
     * @return String
     */
    public static String returnGradientFillingAlpha(String[] colors, String alpha){
        // The alpha is repeated once per non-empty color, so the count matches
        // returnGradientFillingColor. The same colors with "50" give "50,50", and a null or empty
        // alpha gives "".
        if(null != alpha && !alpha.equals(""))
        {
            StringBuffer sb = new StringBuffer("");
            for(int i=0; i<colors.length; i++)
            {
                if(null != colors[i] && !colors[i].equals(""))
                {
                 if(sb.length()>0) sb.append(",");
                 sb.append(alpha);
                }
            }
            return sb.toString();
        }
        return "";
    }
    /**
     * 为纵轴名称增加换行符：<br>
     * 每个非ASCII字符后换行，空格替换为换行，<br>
     * ASCII字符与其后的非ASCII字符之间换行
     */
    public static String yAxisNameHander(String text){
    	// A null text throws NullPointerException in the StringBuffer constructor.
    	StringBuffer buffer = new StringBuffer(text);
        // The loop stops before the last character because each step looks at i+1, so no newline
        // is ever added after the final character. For example, "ab 中文" becomes "ab\n中\n文". The
        // space is replaced, and the skip after each insertion keeps a newline from being
        // processed as text.
        for(int i=0;i<buffer.length()-1;i++){
        	if(buffer.charAt(i)>127) {
        	    buffer.insert(i+1,"\n");
        	    i++;
        	}
        	else if(buffer.charAt(i)==' ')
        		buffer.replace(i,i+1,"\n");
        	else if(buffer.charAt(i)<128&&buffer.charAt(i+1)>127) {
        		buffer.insert(i+1,"\n");
        		i++;
        	}
        	
        }
        return buffer.toString();
    }
    
    /**
     * 从对象中获取成员变量值，并添加到 AttributesImpl 对象中，用于以后输出xml<br>
     * 利用 xsl 画图<br>
     * @param attrs 
     * @param object 包含成员变量的对象
     */    
    public static void addAttributes(AttributesImpl attrs, Object object)
    {
        Field[] fields = object.getClass().getDeclaredFields();
        ChartUtil.setAttributesImpl(attrs, object, fields);   
        
        Class superClass = object.getClass().getSuperclass();
        ChartUtil.fillAttributesFromSuperObject(attrs ,object,superClass);        
    }
    
    /**
     * 从对象中获取成员变量值，并递归添加到 AttributesImpl 对象中，用于以后输出xml<br>
     * 利用 xsl 画图<br>
     * 此方法被addAttributes内部调用
     * @param attrs AttributesImpl
     * @param object 包含成员变量的对象
     * @param Class superClass 对象声明的父类
     */
    
    public static void fillAttributesFromSuperObject(AttributesImpl attrs, Object object , Class superClass)
    {
    	// A null superclass ends the walk, so an object outside the BaseAttribute hierarchy stops
    	// after Object.
    	if(superClass == null) return;
	    Field[] fields = superClass.getDeclaredFields();
	    ChartUtil.setAttributesImpl(attrs, object, fields);
	    if(!superClass.getName().equals(BaseAttribute.class.getName())){
	      ChartUtil.fillAttributesFromSuperObject(attrs, object, superClass.getSuperclass());
	    }
    }
    
    
    public static void setAttributesImpl(AttributesImpl attrs, Object object, Field[] fields){
         for (int i = 0, len = fields.length; i < len; i++)
         {
             String fieldName = fields[i].getName();
             boolean accessFlag = fields[i].isAccessible();

             fields[i].setAccessible(true);
             String fieldValue = null;
             try
             {
                 Object o = fields[i].get(object);                   
                 if (null != o)
                 {
                     fieldValue = o.toString();
                 }
             }
             catch( IllegalArgumentException e )
             {
            	 log.error( e.getMessage());
             }
             catch( IllegalAccessException e )
             {
            	 log.error( e.getMessage());
             }
             if (null != fieldValue && !fieldValue.equals(""))
             {
            	 // The namespace URI, local name and type are left empty, with the field name as
            	 // the qualified name. addAttribute appends without checking for duplicates, so
            	 // calling addAttributes twice on the same attrs repeats every attribute.
            	 attrs.addAttribute("","",fieldName,"",fieldValue);
             }
             fields[i].setAccessible(accessFlag);
             
         }
    }

}
