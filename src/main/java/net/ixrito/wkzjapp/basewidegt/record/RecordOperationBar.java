/*
 * Shows a drawing and recording toolbar inflated from a layout. It looks up the back, save,
 * record, undo and redo, tool, colour and page controls, and offers methods to wire one shared
 * click listener, check one tool, show the page counter and set the colour swatch. Because every
 * control shares one listener, callers tell clicks apart by view id. check clears the pen, eraser,
 * selection and move tools before checking the one asked for.
 */
package net.ixrito.wkzjapp.basewidegt.record;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.ixrito.wkzjapp.basewidegt.R;

public class RecordOperationBar extends FrameLayout {
    private AppCompatTextView    tv_back;
    private AppCompatTextView    tv_save;
    private RecordButton2        iv_record;
    private ImageIcon            iv_undo;
    private ImageIcon            iv_redo;
    private ImageIcon            iv_brush_solid_pen;
    private ImageIcon            iv_eraser;
    private View                 ll_color;
    /**
     * Colour swatch whose background shows the current colour; it starts red.
     */
    private AppCompatTextView    tv_color;
    private ImageIcon            iv_selection;
    private ImageIcon            iv_wkb_more;

    private ImageIcon iv_page_pre;
    private ImageIcon iv_page_next;
    private AppCompatTextView iv_page_info;
    /**
     * Bound to the R.id.iv_scroll view, so check(R.id.iv_scroll) is how to select this tool.
     */
    private ImageIcon iv_move;

    /**
     * Attaches the same listener to thirteen controls; the page counter and the swatch text get
     * none.
     */
    public void setOnOptionClickListener(OnClickListener v) {
        tv_back.setOnClickListener(v);
        iv_wkb_more.setOnClickListener(v);
        tv_save.setOnClickListener(v);
        iv_record.setOnClickListener(v);
        iv_undo.setOnClickListener(v);
        iv_redo.setOnClickListener(v);
        iv_brush_solid_pen.setOnClickListener(v);
        iv_eraser.setOnClickListener(v);
        iv_selection.setOnClickListener(v);
        // Colour clicks arrive from the ll_color container, so its id, not tv_color's, identifies
        // them.
        ll_color.setOnClickListener(v);
        iv_page_pre.setOnClickListener(v);
        iv_page_next.setOnClickListener(v);
        iv_move.setOnClickListener(v);
    }

    public RecordOperationBar(@NonNull Context context) {
        this(context, null);
    }

    public RecordOperationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordOperationBar(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.desgin_record_operation_bar, this);
        tv_back = (AppCompatTextView) findViewById(R.id.tv_back);
        tv_save = (AppCompatTextView) findViewById(R.id.tv_save);
        iv_record = (RecordButton2) findViewById(R.id.iv_record);
        iv_undo = (ImageIcon) findViewById(R.id.iv_undo);
        iv_redo = (ImageIcon) findViewById(R.id.iv_redo);
        iv_brush_solid_pen = (ImageIcon) findViewById(R.id.iv_brush_solid_pen);
        iv_eraser = (ImageIcon) findViewById(R.id.iv_eraser);
        ll_color = findViewById(R.id.ll_color);
        iv_selection = (ImageIcon) findViewById(R.id.iv_selection);
        iv_wkb_more = (ImageIcon) findViewById(R.id.iv_wkb_more);
        iv_move = (ImageIcon) findViewById(R.id.iv_scroll);
        iv_page_pre = (ImageIcon) findViewById(R.id.iv_page_pre);
        iv_page_next = (ImageIcon) findViewById(R.id.iv_page_next);
        iv_page_info = (AppCompatTextView) findViewById(R.id.iv_page_info);
        tv_color = (AppCompatTextView) findViewById(R.id.tv_color);
        // Red until setColor or updateColor is called; the two methods do the same thing.
        tv_color.setBackgroundColor(Color.RED);
    }

    public void setColor(int color) {
        tv_color.setBackgroundColor(color);
    }

    /**
     * The id must be an ImageIcon inside this bar: another view type throws ClassCastException and
     * an unknown id gives null. Only the four tools are cleared first, so checking another icon
     * leaves it checked.
     */
    public void check(int id) {
        uncheckAll();
        ((ImageIcon) findViewById(id)).setChecked(true);
    }

    public void uncheckAll() {
        iv_brush_solid_pen.setChecked(false);
        iv_eraser.setChecked(false);
        iv_selection.setChecked(false);
        iv_move.setChecked(false);
    }

    public void updatePageInfo(int currentPage, int totalPages) {
        // Formats the counter as current over total, for example (2, 5) shows "2/5", with no range
        // check.
        iv_page_info.setText(currentPage + "/" + totalPages);
    }

    public void updateColor(int color) {
        tv_color.setBackgroundColor(color);
    }


    /**
     * Gives callers the record button so they can drive changeStatus and setTimer.
     */
    public RecordButton2 getRecordButton() {
        return iv_record;
    }

    public View getMoreButton() {
        return iv_wkb_more;
    }


}
