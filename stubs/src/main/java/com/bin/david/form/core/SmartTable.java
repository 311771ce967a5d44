// Stand-in for SmartTable's table view (com.github.huangyanbin:SmartTable, not served): the column titles and one row of TextViews per item, cell backgrounds and grid lines from the config's formats, scrolling both ways, pinch zoom.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;

/**
 * Unlike the SmartTable library, whose table is a single View that draws every cell on a canvas
 * and handles scrolling and zoom itself, this stub builds a TableLayout of TextViews inside a
 * vertical and a horizontal scroll view.
 */
public class SmartTable<T> extends ScrollView {
    private final TableConfig config = new TableConfig();
    private final TableLayout grid;
    private final ScaleGestureDetector scaler;
    private final Paint line = new Paint();
    private boolean zoom;
    private float scale = 1f;

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new TableLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawGrid(canvas);
            }
        };
        HorizontalScrollView sideways = new HorizontalScrollView(context);
        sideways.addView(grid);
        addView(sideways);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(0.5f, Math.min(3f, scale * detector.getScaleFactor()));
                for (int r = 0; r < grid.getChildCount(); r++) {
                    TableRow row = (TableRow) grid.getChildAt(r);
                    for (int i = 0; i < row.getChildCount(); i++) {
                        styleCell((TextView) row.getChildAt(i));
                    }
                }
                return true;
            }
        });
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    /**
     * The library also draws column letters, row numbers and a table title by default; this stub
     * draws none of them, whatever the config's show flags say.
     */
    public void setTableData(TableData<T> data) {
        grid.removeAllViews();
        TableRow titles = new TableRow(getContext());
        for (Column<?> column : data.columns) {
            titles.addView(cell(column.title, config.titleText.textColor));
        }
        grid.addView(titles);
        for (int r = 0; r < data.rows.size(); r++) {
            TableRow row = new TableRow(getContext());
            for (Column<?> column : data.columns) {
                TextView cell = cell(column.text(data.rows.get(r)), config.contentText.textColor);
                CellInfo info = new CellInfo(r);
                cell.setTag(info);
                if (config.background != null) {
                    config.background.drawBackground(cell, info);
                }
                row.addView(cell);
            }
            grid.addView(row);
        }
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        styleCell(cell);
        return cell;
    }

    private void styleCell(TextView cell) {
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);
        int h = Math.round(config.horizontalPadding * scale), v = Math.round(config.verticalPadding * scale);
        cell.setPadding(h, v, h, v);
    }

    /** Content lines where the grid format asks for them (all of them without one). */
    private void drawGrid(Canvas canvas) {
        line.setColor(config.gridLine.color);
        for (int r = 1; r < grid.getChildCount(); r++) {
            TableRow row = (TableRow) grid.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                View cell = row.getChildAt(i);
                CellInfo info = (CellInfo) cell.getTag();
                float left = row.getLeft() + cell.getLeft(), top = row.getTop() + cell.getTop();
                float right = left + cell.getWidth(), bottom = top + cell.getHeight();
                if (config.grid == null || config.grid.isShowVerticalLine(i, info.row, info)) {
                    canvas.drawLine(right, top, right, bottom, line);
                }
                if (config.grid == null || config.grid.isShowHorizontalLine(i, info.row, info)) {
                    canvas.drawLine(left, bottom, right, bottom, line);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (zoom) {
            scaler.onTouchEvent(event);
            if (scaler.isInProgress()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
