/*
 * Shows a fixed block of Tamil text inside a vertically scrolling list. onCreateView inflates the
 * fragment layout, gives its RecyclerView a linear layout manager, and hands a one-element string
 * array to ExtAdapter, so the list holds exactly one item.
 */
package com.raltaza.thirukkural;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AboutFragment extends Fragment {


    /**
     * Holds the inflated root so the same view can be returned to the framework; it is reassigned
     * on every onCreateView call.
     */
    private View  view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // No parent is passed, so the layout is inflated detached and the fragment framework
        // attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_ext, null);


        // The layout must contain a view with id recycler_view; otherwise findViewById returns
        // null and the calls below throw.
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        String[] myDataset =                    {
                "\n" +
                        " திருக்குறள் (Thirukkural) உலகப்புகழ் பெற்ற தமிழ் இலக்கியமாகும். \n" +
                        "\n" +

                        "இதனை இயற்றியவர்  திருவள்ளுவர்  ஆவார்.  உலகபொதுமறை, பொய்யாமொழி, வாயுறைவாழ்த்து, முப்பால், உத்தரவேதம், தெய்வநூல் எனப் பல பெயர்களாலும் திருக்குறள் அழைக்கப்படுகிறது.\n" +
                        "\n" +
                        "இதில் 1330 குறள்கள் பத்து பத்தாக  133 அதிகாரங்களின் கீழ் தொகுக்கப் பெற்றுள்ளன.\n" +
                        "\n" +
                        "\n" +
                        " இறைவன் மனிதனுக்குச் சொன்னது கீதை\n" +
                        "\n" +
                        "மனிதன் இறைவனுக்குச் சொன்னது திருவாசகம்\n" +
                        "\n" +
                        "மனிதன் மனிதனுக்குச் சொன்னது திருக்குறள் \n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "சிறப்பு வாய்ந்த திருக்குறளை சுலபமாக படிக்கும் வகையிலும், குறள் எண், குறள் தொடக்கம், குறள் வார்த்தைகள், குறள் முடிவு என சுலபமாக குறளை தேடும் வகையிலும் மென்பொருள் அமைக்கப்பட்டுள்ளது.\n" +
                        "\n" +
                        "திருக்குறளை எங்கள் மென்பொருள் மூலம் படித்து பயன்பெற்று அனைவருக்கும் பகிரவும். நன்றி. வணக்கம்.\n" +
                        ""};
        // The whole text is a single array element, so ExtAdapter receives a dataset of length one
        // and renders one row.
        ExtAdapter extAdapter = new ExtAdapter(myDataset);
        recyclerView.setAdapter(extAdapter);

        return view;
    }

}
