/*
 * Shows the main menu, a screen of five tiles that each open their own activity. onCreate loads
 * two serif fonts from assets, sets the layout and the header through BaseActivity, binds the tile
 * views and then gives their labels the bold font. assignViews must run before assignFonts and
 * before the listeners are attached, because both read the view fields it fills. The stored regId
 * is also read from DataHandler when the screen is created.
 */
package com.telmelia.concerncommuication.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmelia.concerncommuication.BaseActivity.BaseActivity;
import com.telmelia.concerncommuication.ConnectionDetector.ConnectionDetector;
import com.telmelia.concerncommuication.DataHolder.DataHandler;
import com.telmelia.concerncommuication.MenuActivity.ActionAnalysisActivity;
import com.telmelia.concerncommuication.MenuActivity.ConcernActivity;
import com.telmelia.concerncommuication.MenuActivity.ReportActivity;
import com.telmelia.concerncommuication.MenuActivity.ViewActionAnalysisActivity;
import com.telmelia.concerncommuication.MenuActivity.ViewConcernActivity;
import com.telmelia.concerncommuication.R;

public class MainActivity extends BaseActivity {

    private ProgressDialog pdialog;
    private ProgressDialog dialog;

    private LinearLayout lytMahcineMain;
    TextView Txt_WelocmeInFo;
    private ViewStub vsHeader;
    Typeface Font,FontBold;

    private LinearLayout lytComponent ;
    private ImageView imageViewComponent ;
    private TextView textViewComponent ;
    private LinearLayout lytReworking ;
    private ImageView imageViewReworking;
    private TextView textViewReworking;
    private LinearLayout lytCapitla ;
    private LinearLayout lyt_Returnable;
    private ImageView imageViewCapitla ;
    private TextView textViewCapitla ;
    private ImageView imageViewReturnable ;
    private TextView textViewReturnable;
    private LinearLayout lytNonReturnable;
    private ImageView imageViewNonReturnable;
    private TextView textViewNonReturnable;

    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    String lStrEmployeeName="",message="", lStrRegistration_Id = "",lStrregId="",lStrAuthA12="",lStrAuthA15="",lStrRegIdDB="";

    private TextToSpeech tts;

    private TextToSpeech mTts;
    private static final String TAG = "MenuActivity";

    ImageView floating_action_button, imageView;

    TextView txt_header_mid1, txt_desc_mid1, txt_header_mid2, txt_desc_mid2,txt_hdr_info, txt_hdr_desc;
    CardView crd_machine_report, crd_line_report, crd_assignmanpower;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Typeface.createFromAsset throws if the named file is absent from the assets folder, so
        // both .ttf names must match the packaged files.
        Font = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
        setContentView(R.layout.activity_main);
        // Passes the title "Menu Screen " and two flags to BaseActivity's setHeader once the
        // layout is set.
        setHeader("Menu Screen ", true, true);
        assignViews();
        assignFonts();



        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // regId is read from the same DataHandler store the other screens use.
        lStrregId = datHandler.getData("regId");


        // Each tile starts its activity without finishing this one, so pressing back returns to
        // this menu: lytComponent opens ConcernActivity, lytReworking ViewConcernActivity,
        // lytCapitla ViewActionAnalysisActivity, lyt_Returnable ReportActivity and
        // lytNonReturnable ActionAnalysisActivity.
        lytComponent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), ConcernActivity.class);
                startActivity(intent);
            }
        });

        lytReworking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ViewConcernActivity.class);
                startActivity(intent);
            }
        });

        lytCapitla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ViewActionAnalysisActivity.class);
                startActivity(intent);
            }
        });


        lyt_Returnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ReportActivity.class);
                startActivity(intent);
            }
        });

        lytNonReturnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActionAnalysisActivity.class);
                startActivity(intent);
            }
        });



    }

    /**
     * Binds the layout, icon and label of each tile; the casts assume activity_main declares these
     * ids with matching view types.
     */
    private void assignViews(){

        lytMahcineMain = (LinearLayout) findViewById(R.id.lyt_mahcine_main);
        vsHeader = (ViewStub) findViewById(R.id.vsHeader);
        lytComponent= (LinearLayout) findViewById(R.id.lyt_Component);
        imageViewComponent= (ImageView) findViewById(R.id.imageView_Component);
        textViewComponent = (TextView) findViewById(R.id.textView_Component);
        lytReworking= (LinearLayout) findViewById(R.id.lyt_Reworking);
        imageViewReworking = (ImageView) findViewById(R.id.imageView_Reworking);
        textViewReworking = (TextView) findViewById(R.id.textView_Reworking);
        lytCapitla= (LinearLayout) findViewById(R.id.lyt_Capitla);
        lyt_Returnable= (LinearLayout) findViewById(R.id.lyt_Returnable);
        imageViewCapitla = (ImageView) findViewById(R.id.imageView_Capitla);
        textViewCapitla = (TextView) findViewById(R.id.textView_Capitla);
        imageViewReturnable = (ImageView) findViewById(R.id.imageView_Returnable);
        textViewReturnable = (TextView) findViewById(R.id.textView_Returnable);
        lytNonReturnable = (LinearLayout) findViewById(R.id.lyt_nonReturnable);
        imageViewNonReturnable = (ImageView) findViewById(R.id.imageView_Non_Returnable);
        textViewNonReturnable = (TextView) findViewById(R.id.textView_Non_Returnable);




    }

    /**
     * Only the five tile labels get the bold face, and only after assignViews has filled their
     * fields.
     */
    private void assignFonts(){

        textViewComponent.setTypeface(FontBold);
        textViewReworking.setTypeface(FontBold);
        textViewCapitla.setTypeface(FontBold);
        textViewReturnable.setTypeface(FontBold);
        textViewNonReturnable.setTypeface(FontBold);


    }



}
