/*
 * Lays out one table row from its td children. buildColumns parses each cell's attributes and
 * evens out odd widths. wrapText then splits each cell's text into padded segments that fit its
 * column. render prints those segments row by row, padding any cell that has run out of lines with
 * spaces, so that the columns stay aligned across lines. The whole row is built in a separate
 * buffer and appended to the caller's buffer at the end.
 */
package com.sankuai.erp.printer.parser.element;

import android.text.TextUtils;

import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;
import com.sankuai.erp.printer.utils.Logger;
import com.sankuai.erp.print.utils.TextWidthUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// 打印一行
public class TrElement extends BaseElement {


    public TrElement() {
        super("tr");
        // Marks this element with the "fReturn" code instead of the default "fNone".
        setFontCode("fReturn");
    }

    /**
     * 处理单个单元格，按单元格宽度拆分成多行
     */
    public List<EscPrintBuffer> wrapText(String text, BaseElement tdElement,int lineWidth) {
        // Returns one padded buffer for each printed line of the cell; textWidth is the cell's
        // width divided by its font scale.
        List<EscPrintBuffer> buffers = new ArrayList<>();

        try {
            int textLength = TextWidthUtils.getDisplayWidth(text);
            int textWidth = tdElement.getColumns();// 单元格可容纳打印宽度
            // When the text fits, it is padded out to the full cell width. For example, a cell of
            // 10 columns with text of width 6 gets 4 columns of padding.
            if (textLength <= textWidth) {
                buffers.add(new EscPrintBuffer().printPadded(tdElement.getFont(), text, textWidth - textLength, tdElement.getAlign()));
                return buffers;
            }
            char[] wrapTextArray = text.toCharArray();
            int wrapPadding = 0;
            int wrapSize = 0;//当前段字符数
            int wrapStart = 0;

            for (int i = 0, size = wrapTextArray.length; i < size; i++) {
                // Each CJK character counts as two columns and every other character as one.
                wrapPadding += TextWidthUtils.containsCjk(Character.toString(wrapTextArray[i])) ? 2 : 1;
                wrapSize++;
                if (wrapPadding >= textWidth) {
                    // Going past the limit can only happen when a two-column character arrives at
                    // textWidth-1. That character is moved to the next segment (size 1, width 2),
                    // and the current segment is padded by 1. For example, with textWidth 5,
                    // "ab中文" reaches width 6 at 文, so "ab中" (width 4) is printed with 1 pad and 文
                    // starts the next line.
                    if (wrapPadding > textWidth) {
                        wrapSize--;
                        String wrapText = new String(wrapTextArray, wrapStart, wrapSize);
                        buffers.add(new EscPrintBuffer().printPadded(tdElement.getFont(), wrapText, 1, tdElement.getAlign()));

                        wrapStart += wrapSize;
                        wrapSize = 1;
                        wrapPadding = 2;
                    } else {
                        // An exact fit needs no padding and starts the next segment empty.
                        String wrapText = new String(wrapTextArray, wrapStart, wrapSize);
                        buffers.add(new EscPrintBuffer().printPadded(tdElement.getFont(), wrapText, 0, tdElement.getAlign()));

                        wrapStart += wrapSize;
                        wrapSize = 0;
                        wrapPadding = 0;
                    }
                }
            }
            // Any leftover text is padded to the cell width; in the example above, 文 gets 5-2 = 3
            // columns of padding.
            if (wrapStart != text.length()) {
                int wrapLeftLen = wrapTextArray.length - wrapStart;
                buffers.add(new EscPrintBuffer()
                        //打印最后一行
                        .printPadded(tdElement.getFont(), new String(wrapTextArray, wrapStart, wrapLeftLen), textWidth - wrapPadding, tdElement.getAlign()));
            }
        } catch (Exception e) {
            // On any exception the segments built so far are still returned.
            Logger.warn("PrintSDK", e);
        }

        return buffers;
    }

    @Override
    public EscPrintBuffer render(PrinterConfig2 printerConfig, Element element, EscPrintBuffer buffer) {
        super.render(printerConfig, element, buffer);
        List<Element> childNodes = new ArrayList<>();
        // 此处获取所有子节点，需要把#text的子结点过滤掉
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Only element children named "td" (in any case) are used; whitespace text nodes and
            // other tags are skipped.
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE && "td".equalsIgnoreCase(nodes.item(i).getNodeName())) {
                childNodes.add((Element) nodes.item(i));
            }
        }
        // A row with no td cells adds nothing to the buffer.
        if (childNodes.size() == 0) {
            return buffer;
        }
        //遍历子节点
        List<TdElement> columnList = buildColumns(printerConfig, buffer, childNodes);//获取当前行页面元素集合
        List<List<EscPrintBuffer>> allLines = new ArrayList<>();
        // This starts at 1, so even a row whose cells have no lines prints one line.
        int maxCellLine = 1;//标签内的最大行标签
        int unitPx[] = new int[childNodes.size()];
        //如果位数是48则进行x1.5倍放大
        for (int i = 0; i < childNodes.size(); i++) {
            TdElement columnElement = columnList.get(i);
            unitPx[i] = columnElement.getWidth();
            // On 48-column printers the widths are scaled up by 1.5 and scaled back down at the
            // padding step. buildColumns makes every width even, so a width of 20 goes to 30 and
            // comes back to exactly 20.
            if(printerConfig.getColumns() == 48){
                unitPx[i] = (int)(unitPx[i]*1.5);//把px进行放大
            }
            NodeList nodeList = childNodes.get(i).getChildNodes();
            //如果标签下没有节点则认为是空节点，用空格填充
            if (nodeList.getLength() == 0|| nodeList.getLength()>1) {
                //如果是多节点则作为空节点处理
                List<EscPrintBuffer> cellLines = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                for (int k = 0; k < columnElement.getWidth(); k++) {
                    sb.append(" ");
                }
                cellLines.add(new EscPrintBuffer().printText(sb.toString()));
                allLines.add(cellLines);
            } else {
                String text = "";
                if (nodeList.item(0).getNodeType() == Node.TEXT_NODE) {
                    text = nodeList.item(0).getTextContent();
                    // The cell's text is cleaned and then wrapped to the column's own width.
                    List<EscPrintBuffer> cellLines = wrapText(TextUtils.isEmpty(text) ? "" : cleanText(text), columnElement, printerConfig.getColumns());
                    allLines.add(cellLines);
                }
            }
            if(allLines.get(i).size() > maxCellLine){//如果单元格行数大于最大数标签内的渲染页面数量则进行替换
                maxCellLine = allLines.get(i).size();
            }
        }
        //遍历行
        EscPrintBuffer rowBuffer = new EscPrintBuffer();
        for (int i = 0; i < maxCellLine; i++) {
            rowBuffer.alignLeft();
            for (int j = 0; j < unitPx.length; j++) {
                // A cell that has fewer lines than the tallest cell gets spaces for its column
                // width, so the cells to its right stay aligned.
                if(i < allLines.get(j).size()){//判断是否有该行，没有则用填充的空格
                    rowBuffer.append(allLines.get(j).get(i));
                }else{
                    //如果位数是48则进行/1.5倍缩小
                    int padLength = unitPx[j];
                    if(printerConfig.getColumns() == 48){
                        padLength = (int)(unitPx[j]/1.5);//把px还原
                    }
                    for (int k = 0; k < padLength; k++) {
                        // The spaces are written as raw bytes straight into the row buffer.
                        rowBuffer.writeRaw(" ".getBytes());
                    }
                }
            }
            rowBuffer.alignLeft();
            rowBuffer.feedLine();
        }
        // The caller's buffer only receives the row once every line has been built.
        buffer.append(rowBuffer);
        return buffer;
    }

    /**
     * Each td is parsed with its own new TdElement, so the cells do not share attribute state.
     */
    private List<TdElement> buildColumns(PrinterConfig2 printerConfig, EscPrintBuffer buffer, List<Element> childNodes){
        List<TdElement> ret = new ArrayList<>();
        //处理奇数列宽：交替减一、加一以保持总宽度
        int width72 = 0;
        for (int i = 0; i < childNodes.size(); i++) {
            Element element = childNodes.get(i);
            TdElement columnElement = new TdElement();
            columnElement.render(printerConfig, element, buffer);
            // Odd column widths are adjusted in alternation: the first odd width is reduced by 1
            // and the next is increased by 1. Each such pair keeps its sum, so widths of 15, 17
            // and 16 become 14, 18 and 16, still 48 in total.
            if(columnElement.getWidth()%2 != 0){
                width72++;
                if(width72 != 0){
                    if(width72%2 == 1){//奇数我要解决掉
                        columnElement.setWidth(columnElement.getWidth()-1);
                    }else{//偶数我要偷下一个单元的一个宽度来平衡
                        columnElement.setWidth(columnElement.getWidth()+1);
                    }
                }
            }
            ret.add(columnElement);
        }
        return ret;
    }

    @Override
    public String getTag() {
        return super.getTag();
    }
}
