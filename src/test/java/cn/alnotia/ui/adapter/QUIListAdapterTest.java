/*
 * Robolectric tests of QUIListAdapter and QUIRecyclerAdapter. Each adapter gets TypeBinder
 * instances through its attacher and a mixed list through its datas. The tests check that a row
 * whose class a binder accepts gets that binder's view type and text, and that a row no binder
 * accepts still gets a view whose text names both the value and its class.
 */
package cn.alnotia.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QUIListAdapterTest {

    /** Binds the rows whose data is of one class into the platform's one-line item. */
    static class TypeBinder implements QUIAdapterBinder {
        /**
         * Rows whose data is an instance of this class are accepted, and their text is prefixed
         * with its simple name.
         */
        final Class<?> type;

        TypeBinder(Class<?> type) {
            this.type = type;
        }

        @Override
        public boolean accept(int position, Object data) {
            // isInstance is false for null, so a null row would match no TypeBinder.
            return type.isInstance(data);
        }

        @Override
        public int getBinderContentView() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void bindDataToView(Context ctx, QUIAdapterHolder holder, int position, Object data) {
            ((TextView) holder.findView(android.R.id.text1)).setText(type.getSimpleName() + ":" + data);
        }
    }

    @Test
    public void eachItemIsBoundByItsBinderAndAnUnknownOneByTheFallback() {
        Context ctx = RuntimeEnvironment.getApplication();
        QUIListAdapter adapter = new QUIListAdapter(ctx);
        adapter.getAdapterAttacher().addBinder(new TypeBinder(String.class)).addBinder(new TypeBinder(Integer.class));
        adapter.getAdapterDatas().setDatas(Arrays.asList("a", 7, 2.5));

        FrameLayout parent = new FrameLayout(ctx);
        assertEquals(3, adapter.getCount());
        // Two binders plus the fallback make three view types.
        assertEquals(3, adapter.getViewTypeCount());
        // Types follow the order the binders were added: "a" matches the String binder as 0, 7 the
        // Integer binder as 1, and 2.5, a Double, matches neither and gets -1.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(-1, adapter.getItemViewType(2));
        assertEquals("String:a", ((TextView) adapter.getView(0, null, parent)).getText().toString());
        assertEquals("Integer:7", ((TextView) adapter.getView(1, null, parent)).getText().toString());
        String fallback = ((TextView) adapter.getView(2, null, parent)).getText().toString();
        // The fallback text is checked only for containing the value and its class name, not for
        // an exact form.
        assertTrue(fallback, fallback.contains("2.5") && fallback.contains("Double"));
    }

    @Test
    public void recyclerAdapterBindsByTypeAndFallsBackForUnknownItems() {
        Context ctx = RuntimeEnvironment.getApplication();
        QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(ctx);
        adapter.getAdapterAttacher().addBinder(new TypeBinder(String.class));
        adapter.getAdapterDatas().setDatas(Arrays.asList("x", 3L));
        RecyclerView parent = new RecyclerView(ctx);
        parent.setLayoutManager(new LinearLayoutManager(ctx));

        assertEquals(2, adapter.getItemCount());
        // Each holder is created for the type getItemViewType reports, as a RecyclerView would
        // request it.
        QUIRecyclerHolder first = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(first, 0);
        assertEquals("String:x", ((TextView) first.findView(android.R.id.text1)).getText().toString());
        QUIRecyclerHolder second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(second, 1);
        // The Long row matches no binder; its text is read from the item view itself, not through
        // text1.
        assertTrue(((TextView) second.getItemView()).getText().toString().contains("Long"));
    }
}
