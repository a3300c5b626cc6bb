/*
 * Flattens an ordered map of sections into one list. A position is resolved by walking the
 * sections in insertion order, adding up their row counts until the section holding it is found.
 * View types are handed out three at a time per added section from a counter that only grows, so a
 * section keeps its types after others are removed. That lets onCreateViewHolder map a type back
 * to its section and to header, footer or item. Binding then passes the row's position within its
 * section to that section. None of these methods notify the RecyclerView, so callers must do it
 * after adding or removing sections.
 */
package net.ixrito.wkzjapp.widegt.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * RecyclerView adapter made of {@link Section}s in the order they were added. Each section owns three
 * view types: header (0), footer (1) and content item (2), offset by the section's number.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    private static final int VIEW_TYPE_QTY = 3;

    /**
     * Insertion order is the order the sections appear on screen.
     */
    private LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    private Map<String, Integer> sectionViewTypeNumbers = new LinkedHashMap<>();
    /**
     * This is the next free block of view types; it never goes down, even when a section is
     * removed, so types are never reused.
     */
    private int viewTypeCount = 0;

    public String addSection(Section section) {
        // The tag is random and is returned so the caller can look up or remove the section later.
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, Section section) {
        // Reusing an existing tag replaces its section in place but gives it a new block of view
        // types.
        sections.put(tag, section);
        sectionViewTypeNumbers.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void removeSection(String tag) {
        sections.remove(tag);
        // This does not notify the RecyclerView, so the caller must.
        sectionViewTypeNumbers.remove(tag);
    }

    public void removeAllSections() {
        sections.clear();
        sectionViewTypeNumbers.clear();
    }

    /**
     * The live map is returned, so changing it changes the adapter.
     */
    public LinkedHashMap<String, Section> getSectionsMap() {
        return sections;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            // Each section counts its header, content and footer rows, and the total is recomputed
            // on every call.
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int currentPos = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            int sectionTotal = section.getSectionItemsTotal();
            // A section holds the positions from currentPos to currentPos + sectionTotal - 1; e.g.
            // sections of 4 and 3 rows hold 0–3 and 4–6.
            if (position >= currentPos && position <= currentPos + sectionTotal - 1) {
                int viewType = sectionViewTypeNumbers.get(entry.getKey());
                // Worked case: a second section with base 3, a header, 2 items and a footer, at
                // positions 4–7, gets types 3, 5, 5 and 4.
                if (section.hasHeader() && position == currentPos) {
                    return viewType + VIEW_TYPE_HEADER;
                }
                if (section.hasFooter() && position == currentPos + sectionTotal - 1) {
                    return viewType + VIEW_TYPE_FOOTER;
                }
                return viewType + VIEW_TYPE_ITEM_LOADED;
            }
            currentPos += sectionTotal;
        }
        // This is thrown for negative positions and for positions at or beyond getItemCount().
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * The view type of the row inside its section: {@link #VIEW_TYPE_HEADER}, {@link #VIEW_TYPE_FOOTER}
     * or {@link #VIEW_TYPE_ITEM_LOADED}.
     */
    public int getSectionItemViewType(int position) {
        // This works because every block starts at a multiple of three: type 7 gives 7 % 3 = 1, a
        // footer.
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    public Section getSectionForPosition(int position) {
        int currentPos = 0;
        for (Section section : sections.values()) {
            int sectionTotal = section.getSectionItemsTotal();
            if (position >= currentPos && position <= currentPos + sectionTotal - 1) {
                return section;
            }
            currentPos += sectionTotal;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * Index of the content item at the adapter position, within its own section.
     */
    public int getPositionInSection(int position) {
        int currentPos = 0;
        for (Section section : sections.values()) {
            int sectionTotal = section.getSectionItemsTotal();
            if (position >= currentPos && position <= currentPos + sectionTotal - 1) {
                // The header row would give -1, but onBindViewHolder calls this only for content
                // rows; e.g. position 5 in a section that starts at 4 with a header is item 0.
                return position - currentPos - (section.hasHeader() ? 1 : 0);
            }
            currentPos += sectionTotal;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> entry : sectionViewTypeNumbers.entrySet()) {
            // This finds the section whose block holds the type; a type from a removed section
            // matches nothing and falls through to the throw.
            if (viewType >= entry.getValue() && viewType < entry.getValue() + VIEW_TYPE_QTY) {
                Section section = sections.get(entry.getKey());
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                switch (viewType - entry.getValue()) {
                    case VIEW_TYPE_HEADER:
                        // The Integer id is unboxed here; header and footer types only arise when
                        // hasHeader or hasFooter is true, and the constructors set those flags
                        // together with the ids.
                        return section.getHeaderViewHolder(inflater.inflate(section.getHeaderResourceId(), parent, false));
                    case VIEW_TYPE_FOOTER:
                        return section.getFooterViewHolder(inflater.inflate(section.getFooterResourceId(), parent, false));
                    default:
                        return section.getItemViewHolder(inflater.inflate(section.getItemResourceId(), parent, false));
                }
            }
        }
        throw new IllegalArgumentException("Invalid viewType " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The sections are walked again to find the section and the row kind for this position.
        Section section = getSectionForPosition(position);
        switch (getSectionItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                section.onBindHeaderViewHolder(holder);
                break;
            case VIEW_TYPE_FOOTER:
                section.onBindFooterViewHolder(holder);
                break;
            default:
                section.onBindItemViewHolder(holder, getPositionInSection(position));
                break;
        }
    }

    /**
     * Holder for a header or footer whose section binds nothing in it.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
