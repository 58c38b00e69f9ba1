/*
 * Converts one table-row element into printer output by laying its td cells out side by side. Each
 * td child is measured by its own TableCellParser, and odd widths are evened out in alternating
 * directions. For ESC/POS, each cell's text is wrapped into one builder per printed line, and the
 * cells' lines are then interleaved line by line, with spaces standing in for cells that have run
 * out of lines. For TSPL, each cell becomes a builder placed at an x offset and a shared starting
 * y. The fields position and count carry the running height and x offset from the TSPL
 * parseAttributes into buildCells, so parseAttributes must reset them before calling buildCells.
 */
package com.sankuai.erp.print.parser.element;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.parser.instruction.TsplPosBuilder;
import com.sankuai.erp.print.utils.TextWidthUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TableRowElement extends ElementParser {
    /**
     * 构造器
     *
     * @param context 上下文
     */
    public TableRowElement(Context context) {
        // "tr" is the tag returned by getTag, and both parser registries store this instance under
        // that key.
        super(context, "tr");
        // EscParser.parseNode checks for this font name and then hands the whole element to
        // parseAttributes, so the td children are handled here rather than dispatched on their
        // own.
        setFontName("fReturn");
    }

    /**
     * Returns one builder per printed line, each padded with spaces to the cell's column count.
     * The display width counts CJK characters as 2 columns and all other characters as 1.
     */
    public List<EscPosBuilder> wrapText(String text, ElementParser parser, int paperWidth) {
        List<EscPosBuilder> result = new ArrayList<>();
        try {
            int textEnWidth = TextWidthUtils.getDisplayWidth(text);
            int columns = parser.getColumns();
            // The text fits on one line, so the padding is the unused columns, e.g. width 3 in 8
            // columns pads 5.
            if (textEnWidth <= columns) {
                EscPosBuilder dataString = new EscPosBuilder()
                        .printPadded(parser.getEscFont(), text, columns - textEnWidth, parser.getEscAlign());
                result.add(dataString);
            } else {
                char[] the_text_char = text.toCharArray();
                int startChar = 0;
                int charlen = 0;
                int charIndex = 0;
                int textEnLen = 0; // 显示的列数
                for (char tag : the_text_char) {
                    // Every character adds to the running width, and charIndex counts the
                    // characters on the current line.
                    textEnLen += TextWidthUtils.containsCjk(Character.toString(tag)) ? 2 : 1;
                    charIndex++;
                    if (textEnLen >= columns) {
                        // The width can only pass columns when a double-width character takes it
                        // from columns-1 to columns+1. That character is pushed to the next line,
                        // and the line ends one column short, hence the pad of 1. Example with 5
                        // columns and "ab中文c": the widths run 1, 2, 4, 6, so the line is "ab中"
                        // plus one space, and "文c" (width 3) is left over.
                        if (textEnLen > columns) {
                            // 超出的双宽字符移到下一行
                            charIndex--;
                            String singleLine = new String(the_text_char, startChar, charIndex);
                            EscPosBuilder dataString = new EscPosBuilder()
                                    .printPadded(parser.getEscFont(), singleLine, 1, parser.getEscAlign());
                            result.add(dataString);
                            startChar += charIndex;
                            // The next line starts with the carried double-width character already
                            // counted, as 2 columns and 1 character.
                            textEnLen = 2;
                            charIndex = 1;
                        } else {
                            // The width landed exactly on columns, so the line is emitted with no
                            // padding and the counters restart from zero.
                            String singleLine = new String(the_text_char, startChar, charIndex);
                            EscPosBuilder dataString = new EscPosBuilder()
                                    .printPadded(parser.getEscFont(), singleLine, 0, parser.getEscAlign());
                            result.add(dataString);
                            startChar += charIndex;
                            textEnLen = 0;
                            charIndex = 0;
                        }
                    }
                }
                // Any characters after the last full line are printed here, padded by the columns
                // that textEnLen has not used.
                if (startChar != text.length()) {
                    // 打印最后剩的文字
                    charlen = the_text_char.length - startChar;
                    EscPosBuilder dataString = new EscPosBuilder()
                            .printPadded(parser.getEscFont(), new String(the_text_char, startChar,
                                    charlen), columns - textEnLen, parser.getEscAlign());
                    result.add(dataString);
                }
            }
        } catch (Exception ex) {
            // An exception is logged, and the lines built so far are returned, which may be an
            // empty list.
            Logger.error("PrintSDK", ex);
        }

        return result;
    }

    @Override
    public EscPosBuilder parseAttributes(int paperWidth, Element node, EscPosBuilder output) {
        // The base class parses the row's own attributes into output before any cell content is
        // added.
        super.parseAttributes(paperWidth, node, output);
        // 保存tr下的td元素
        List<Element> tdList = new ArrayList<>();
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Only element children named td (in any case) become cells, so whitespace text and
            // other tags between cells are ignored.
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                if ("td".equalsIgnoreCase(nodes.item(i).getNodeName())) {
                    tdList.add((Element) nodes.item(i));
                }
            }
        }

        // A row with no td cells leaves output with only what super.parseAttributes wrote.
        if (tdList.size() == 0) {
            return output; // 没有td元素
        }

        // 首先计算各个列的宽度，并调整奇数宽度的列
        List<TableCellParser> cellParsers = measureCells(paperWidth, output, tdList);

        // 计算每个td元素的列数
        List<List<EscPosBuilder>> tdOutputs = new ArrayList<>();
        // columns[i] is the cell's width, scaled up for 80-wide paper. It is read back only when
        // padding a cell that has run out of lines.
        int[] columns = new int[tdList.size()];
        // Every row prints at least one line, even when every cell is blank.
        int maxRow = 1;
        for (int i = 0; i < tdList.size(); i++) {
            TableCellParser cellParser = cellParsers.get(i);
            columns[i] = cellParser.getWidth();

            // On 80-wide paper the width is stored multiplied by 1.5 and truncated, e.g. 16
            // becomes 24. The padding loop below divides it back.
            if (paperWidth == 80) {
                columns[i] = (int) (columns[i] * 1.5);
            }
            NodeList nodeList = tdList.get(i).getChildNodes();
            // A cell that does not hold exactly one text node (no child nodes, nested elements,
            // mixed content) prints as a single blank line of cellParser.getWidth() spaces.
            if (nodeList.getLength() != 1 || nodeList.item(0).getNodeType() != Node.TEXT_NODE) {
                List<EscPosBuilder> tdlist1 = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                for (int k = 0; k < cellParser.getWidth(); k++) {
                    sb.append(" ");
                }
                tdlist1.add(new EscPosBuilder().writeText(sb.toString()));
                tdOutputs.add(tdlist1);
            } else {
                if (nodeList.item(0).getNodeType() == Node.TEXT_NODE) {
                    String nodeValue = nodeList.item(0).getTextContent();
                    nodeValue = TextUtils.isEmpty(nodeValue) ? "" : ElementParser.cleanText(nodeValue);
                    // Both branches add exactly one list per td, so tdOutputs.get(i) always lines
                    // up with columns[i] and cellParsers.get(i).
                    tdOutputs.add(wrapText(nodeValue, cellParser, paperWidth));
                }
            }
            // maxRow ends as the line count of the tallest cell.
            if (tdOutputs.get(i).size() > maxRow) {
                maxRow = tdOutputs.get(i).size();
            }
        }

        EscPosBuilder instruction = new EscPosBuilder();
        // Printed line r takes line r from every cell in column order, so the cells' wrapped lines
        // stand side by side.
        for (int r = 0; r < maxRow; r++) {
            instruction.alignLeft();
            for (int i = 0; i < columns.length; i++) {
                if (r < tdOutputs.get(i).size()) { // 存在数据则直接追加
                    instruction.append(tdOutputs.get(i).get(r));
                } else { // 不存在则用空格替代
                    // A cell that is out of lines is filled with spaces. On 80-wide paper the 1.5
                    // scale is undone first, e.g. 24 becomes 16 again.
                    int column = columns[i];
                    if (paperWidth == 80) {
                        column = (int) (columns[i] / 1.5);
                    }
                    for (int k = 0; k < column; k++) {
                        instruction.writeRaw(" ".getBytes());
                    }
                }
            }
            instruction.alignLeft();
            // Each printed line ends with a left-align command and then a line feed.
            instruction.lineFeed();
        }
        output.append(instruction);
        return output;
    }

    /**
     * Builds one TSPL builder per text cell. Each cell is indented by count and starts at the
     * row's initial y. Cells with no child nodes, or with more than one, become a builder of
     * spaces as wide as the cell, without an indent and without advancing count. A cell whose only
     * child is not text adds nothing, so the list can be shorter than tdList.
     */
    public List<TsplPosBuilder> buildCells(List<TableCellParser> cellParsers, List<Element> tdList) {
        // The starting y is captured once, so every cell starts at the same height even though
        // position grows as the cells are built.
        int posy = position;
        List<TsplPosBuilder> cellList = new ArrayList<>();
        int[] columns = new int[tdList.size()];
        // 计算每个td元素的列数
        for (int i = 0; i < tdList.size(); i++) {
            TableCellParser cellParser = cellParsers.get(i);
            columns[i] = cellParser.getWidth();

            NodeList nodeList = tdList.get(i).getChildNodes();
            if (nodeList.getLength() == 0 || nodeList.getLength() > 1) {
                StringBuilder sb = new StringBuilder();
                for (int k = 0; k < cellParser.getWidth(); k++) {
                    sb.append(" ");
                }
                cellList.add(new TsplPosBuilder().appendText(sb.toString()));
            } else {
                if (nodeList.item(0).getNodeType() == Node.TEXT_NODE) {
                    String nodeValue = nodeList.item(0).getTextContent();
                    nodeValue = TextUtils.isEmpty(nodeValue) ? "" : ElementParser.cleanText(nodeValue);
                    TsplPosBuilder cell = new TsplPosBuilder();
                    // count is the sum of the widths of the text cells placed before this one in
                    // the row.
                    cell.setIndent(count);
                    cell.setCursorY(posy);
                    // The final argument, true, is passed through unchanged. The returned builder
                    // is the one kept, and its cursor y marks where this cell's wrapped text ends.
                    cell = cell.addWrappedText(cellParser.getWidth(), cellParser.getTsplFont(), nodeValue, cellParser.getTsplAlign(), true);
                    cellList.add(cell);

                    // 记录该列处理后的高度，并累加横向偏移
                    position = Math.max(position, cell.getCursorY());
                    count += cellParser.getWidth();
                }
            }
        }
        return cellList;
    }

    @Override
    public TsplPosBuilder parseAttributes(int paperWidth, Element node, TsplPosBuilder element) {
        super.parseAttributes(paperWidth, node, element);

        position = element.getCursorY(); // 保存初始高度
        // This instance is registered once and reused for every row, so count must restart at 0
        // here or the cells would be offset by the previous row's widths.
        count = 0;
        // 保存tr下的td元素
        List<Element> tdList = new ArrayList<>();
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                if ("td".equalsIgnoreCase(nodes.item(i).getNodeName())) {
                    tdList.add((Element) nodes.item(i));
                }
            }
        }

        if (tdList.size() == 0) {
            return element; // 没有td元素
        }

        // 首先计算各个列的宽度，并调整奇数宽度的列
        List<TableCellParser> cellParsers = measureCells(getWidth(), element, tdList);

        // buildCells relies on position and count having just been set above.
        List<TsplPosBuilder> tdOutputs = buildCells(cellParsers, tdList);
        TsplPosBuilder instruction = new TsplPosBuilder();
        for (int i = 0; i < tdOutputs.size(); i++) {
            instruction.appendBuilder(tdOutputs.get(i));
        }
        element.appendBuilder(instruction);
        // The caller's cursor moves to the bottom of the tallest cell, so the next content starts
        // below the whole row.
        element.setCursorY(position);
        return element;
    }

    /**
     * Creates and parses one TableCellParser per td. Odd widths are adjusted alternately: the 1st,
     * 3rd, 5th… odd width loses 1, and the 2nd, 4th… gains 1. Widths 15, 15 become 14, 16, keeping
     * the total. With three odd widths 15, 15, 15 the result is 14, 16, 14.
     */
    private List<TableCellParser> measureCells(int paperWidth, EscPosBuilder output, List<Element> tdList) {
        List<TableCellParser> cellParsers = new ArrayList<>();

        int swapNums = 0;
        for (int i = 0; i < tdList.size(); i++) {
            TableCellParser cellParser = new TableCellParser(context);
            cellParser.parseAttributes(paperWidth, tdList.get(i), output);
            if (cellParser.getWidth() % 2 != 0) {
                swapNums++;
                if (swapNums != 0) {
                    if (swapNums % 2 == 1) {
                        cellParser.setWidth(cellParser.getWidth() - 1);
                    } else {
                        cellParser.setWidth(cellParser.getWidth() + 1);
                    }
                }
            }
            cellParsers.add(cellParser);
        }
        return cellParsers;
    }

    /**
     * This is the same measuring and odd-width rule as the ESC/POS overload, except that cells
     * parse their attributes against a TSPL builder.
     */
    private List<TableCellParser> measureCells(int paperWidth, TsplPosBuilder output, List<Element> tdList) {
        List<TableCellParser> cellParsers = new ArrayList<>();

        int swapNums = 0;
        for (int i = 0; i < tdList.size(); i++) {
            TableCellParser cellParser = new TableCellParser(context);
            cellParser.parseAttributes(paperWidth, tdList.get(i), output);
            if (cellParser.getWidth() % 2 != 0) {
                swapNums++;
                if (swapNums != 0) {
                    if (swapNums % 2 == 1) {
                        cellParser.setWidth(cellParser.getWidth() - 1);
                    } else {
                        cellParser.setWidth(cellParser.getWidth() + 1);
                    }
                }
            }

            cellParsers.add(cellParser);
        }
        return cellParsers;
    }

    @Override
    public String getTag() {
        // This returns the "tr" given to the constructor.
        return super.getTag();
    }
}
