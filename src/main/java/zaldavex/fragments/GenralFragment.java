/*
 * Shows one category's songs as an expandable list. The pager passes a position, which becomes a
 * category number, and the view loads that category's rows from the song database into an
 * ExpandableRecyclerView adapter. The adapter is built in onCreateView, before onResume refreshes
 * it, and pausing the page pauses the activity's shared media player.
 */
package zaldavex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zaldavex.MainActivity;
import zaldavex.R;
import zaldavex.adapter.ExpandableRecyclerView;
import zaldavex.sqLite.SongHelper;
import zaldavex.utils.SeparatorDecoration;

public class GenralFragment extends Fragment {

    public ExpandableRecyclerView recycleAdapterRegular;
    public RecyclerView recyclerview;
    int category = 0;
    SongHelper songHelper;

    public GenralFragment() {

    }

    public void setIndex(int catindex) {
        // Categories are 1-based, so position 0 selects category 1, the category every seeded song
        // gets.
        this.category = catindex + 1;
        // Kept in the arguments too: a page that the system recreates gets them back.
        Bundle args = new Bundle();
        args.putInt("category", category);
        // This has to happen before the fragment is added; getItem calls it right after
        // construction.
        setArguments(args);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recycler_list_view, container, false);

        recyclerview = view.findViewById(R.id.recyclerView);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        getListRecycleData();
        recyclerview.setAdapter(recycleAdapterRegular);
        recyclerview.addItemDecoration(new SeparatorDecoration(Color.LTGRAY, 1f));

        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.mediaPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the adapter's static ringtone value to empty, then redraws the list.
        ExpandableRecyclerView.ringtone = "";
        recycleAdapterRegular.notifyDataSetChanged();
        Log.d("Log", String.valueOf(category));
    }

    private void getListRecycleData() {
        // The argument wins over the field, so a recreated fragment whose field is back at 0 still
        // gets its category.
        if (getArguments() != null)
            category = getArguments().getInt("category");
        songHelper = new SongHelper(getContext());
        // The host is cast to MainActivity, and the int category is turned to text such as "1" to
        // match the stored TEXT column.
        recycleAdapterRegular = new ExpandableRecyclerView((MainActivity) getActivity(), songHelper.getItemByCat(String.valueOf(category)));
    }
}
