/*
 * Keeps the shop's configured card readers as one list in a file store, behind a process-wide
 * singleton. Every read goes through getSelections, which builds a new list from the store. Every
 * change reads that list, edits it and writes the whole list back through saveSelections. The
 * edit-and-write methods are synchronized on the instance, so two updates cannot interleave.
 */
package com.ixsalia.print.cardreader;

import android.content.Context;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;
import com.ixsalia.print.util.SerializedFileStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The card readers the shop has set up, kept on disk.
 */
public class CardReaderManager {
    private static final String FILE_SELECTIONS = "card_reader_selections";
    private static CardReaderManager sInstance;

    private final SerializedFileStore store;

    private CardReaderManager(Context context) {
        store = new SerializedFileStore(context, "print");
    }

    public static synchronized CardReaderManager getInstance(Context context) {
        if (sInstance == null) {
            // Holding the application context keeps the long-lived singleton from retaining the
            // caller's Activity.
            sInstance = new CardReaderManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** A fresh copy of the stored selections; never null. */
    @SuppressWarnings("unchecked")
    public synchronized ArrayList<CardReaderSelection> getSelections() {
        ArrayList<CardReaderSelection> list = new ArrayList<>();
        Object stored = store.read(FILE_SELECTIONS);
        // Anything other than a List gives an empty result, and elements that are not selections
        // are dropped instead of failing the cast.
        if (stored instanceof List) {
            for (Object o : (List<Object>) stored) {
                if (o instanceof CardReaderSelection) {
                    list.add((CardReaderSelection) o);
                }
            }
        }
        return list;
    }

    public synchronized boolean saveSelections(Collection<CardReaderSelection> selections) {
        // Copying into an ArrayList makes the stored object a List whatever collection is passed,
        // which getSelections needs in order to read it back.
        return store.write(FILE_SELECTIONS, new ArrayList<>(selections));
    }

    /** Replaces the stored selection of the same reader, or adds it. */
    public synchronized boolean saveSelection(CardReaderSelection selection) {
        ArrayList<CardReaderSelection> list = getSelections();
        String id = selection.getReader().getIdentifier();
        boolean replaced = false;
        // Only the first selection with the same reader identifier is replaced; if none matches,
        // the new one goes at the end, so earlier entries keep their order.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getReader().getIdentifier().equals(id)) {
                list.set(i, selection);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            list.add(selection);
        }
        return saveSelections(list);
    }

    public synchronized boolean removeSelection(CardReaderSelection selection) {
        ArrayList<CardReaderSelection> list = getSelections();
        String id = selection.getReader().getIdentifier();
        // Walking backwards lets remove(i) run without skipping the next element, and removes
        // every entry with this reader identifier, not just the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getReader().getIdentifier().equals(id)) {
                list.remove(i);
            }
        }
        return saveSelections(list);
    }

    public List<CardReaderInfo> getReaders() {
        ArrayList<CardReaderInfo> readers = new ArrayList<>();
        for (CardReaderSelection stored : getSelections()) {
            readers.add(stored.getReader());
        }
        return readers;
    }

    /** The set-up readers on USB (reader type 1). */
    public ArrayList<CardReaderSelection> getUsbCardReaderSelections() {
        ArrayList<CardReaderSelection> list = new ArrayList<>();
        for (CardReaderSelection stored : getSelections()) {
            if (stored.getReader().getType() == 1) {
                list.add(stored);
            }
        }
        return list;
    }

    /** The stored reader settings, for saving back as they are. */
    public ArrayList<CardReaderSelection> getSettings() {
        return getSelections();
    }

    public boolean saveSettings(Collection<CardReaderSelection> settings) {
        return saveSelections(settings);
    }
}
