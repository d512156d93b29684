/*
 * Lets a signed-in user ask for a question paper by picking a university, stream, semester,
 * subject and year from five linked autocomplete fields. Each level is filled from the server only
 * after the level above it is chosen. When a typed or picked name matches an entry, that entry's
 * id is stored and a GET task starts for the next level; changing a level blanks every level below
 * it. Sign-in runs through a dialog offering Facebook or Google. Either login is exchanged for a
 * Firebase credential and then registered with the server, whose reply gives the user id and
 * e-mail kept in preferences. Submit needs a connection, five non-empty fields and a stored
 * e-mail, then posts the names, ids, user id and the time the screen was opened.
 */
package com.vs2.olduniversitypaperquestion.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.vs2.olduniversitypaperquestion.R;
import com.vs2.olduniversitypaperquestion.common.CustomProgressbar;
import com.vs2.olduniversitypaperquestion.model.UniversityListModel;
import com.vs2.olduniversitypaperquestion.utils.Constant;
import com.vs2.olduniversitypaperquestion.utils.Global;
import com.vs2.olduniversitypaperquestion.utils.JSONParser;
import com.vs2.olduniversitypaperquestion.utils.PreferenceData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the connection-failure listener so this activity can be passed to enableAutoManage as
 * the Google client's failure handler.
 */
public class RequestPapersActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Log tag used by most messages here; it is the simple class name.
     */
    private String TAG_University = RequestPapersActivity.class.getSimpleName();
    /**
     * Parent id sent with the top-level request in onCreate, so the server returns the university
     * list for content id 0.
     */
    private int mContentId = 0;
    private int mType1 = Constant.UNIVERSITY;
    AutoCompleteTextView atUniversity;
    AutoCompleteTextView atStream;
    AutoCompleteTextView atSemester;
    AutoCompleteTextView atSubject;
    AutoCompleteTextView atYear;
    EditText etUniversity;
    EditText etStream;
    EditText etSemester;
    EditText etSubject;
    EditText etYear;
    /**
     * Display names shown in each field's dropdown. Each list is cleared and refilled in place by
     * its level's task, at the same indexes as the matching model list below.
     */
    ArrayList<String> universityList = new ArrayList<>();
    ArrayList<String> streamList = new ArrayList<>();
    ArrayList<String> semesterList = new ArrayList<>();
    ArrayList<String> subjetcList = new ArrayList<>();
    ArrayList<String> yearList = new ArrayList<>();
    /**
     * These model lists are static, so every instance of this activity shares them. The text
     * watchers and item listeners search them by name to find the id of the chosen entry.
     */
    public static ArrayList<UniversityListModel> universityListModelArrayList = new ArrayList<>();
    public static ArrayList<UniversityListModel> streamListModelArrayList = new ArrayList<>();
    public static ArrayList<UniversityListModel> semesterListModelArrayList = new ArrayList<>();
    public static ArrayList<UniversityListModel> subjectListModelArrayList = new ArrayList<>();
    public static ArrayList<UniversityListModel> yearListModelArrayList = new ArrayList<>();
    /**
     * Receives Facebook login results forwarded from onActivityResult. It is replaced each time
     * the login dialog is built.
     */
    CallbackManager callbackManager;
    LoginButton fbbutton;
    SignInButton signInButton;

    private GoogleApiClient googleApiClient;
    GoogleSignInOptions signInOptions;
    /**
     * Request code that picks out the Google sign-in result in onActivityResult.
     */
    private static final int REQ_CODE = 9001;
    LinearLayout facebookloginlayout, googlepluslayout;
    Dialog dialog;
    /**
     * msocailemail holds the e-mail from the last Firebase sign-in until SocialLogin confirms it.
     * storeemailid is the e-mail that gates submitting, and it is mirrored in the "emial"
     * preference.
     */
    String msocialname, msocailid, msocailemail,responsesocialid,scoialloginid,storeemailid;
    /**
     * jsonArray, id, name, typeId, link, paperCount and url are scratch fields shared by all the
     * async tasks and overwritten by each response.
     */
    JSONArray jsonArray;
    /**
     * Ids of the entries last matched at each level. They start at 0 and are posted with the
     * request as strings.
     */
    int id,streamId, semesterId, subjectId, yearId;
    int universityId;
    String name, link, paperCount,universityName, streamName, semesterName, subjectName, yearName;
    int typeId,userId;
    Button btnSubmit;
    String url;
    LinearLayout prof_section;
    TextView txtstatus;
    /**
     * Set once in onCreate, so every request sent from this screen carries the time the screen was
     * opened, not the time of the tap.
     */
    String formattedDateTime;
    Global global;
    AdView adView;
    FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialized and the callback manager created before the layout is
        // set and before any login dialog uses them.
        firebaseAuth = FirebaseAuth.getInstance();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_requestpapers);
        getSupportActionBar().setTitle("Request Paper");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        intializeview();
        getKeyHash();

        // requestIdToken is what makes acct.getIdToken() available later for the Firebase Google
        // credential. The client id comes from a string resource.
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();


        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();
        googleApiClient.connect();
        Calendar c = Calendar.getInstance();
        // 24-hour date-time pattern; the formatted string is sent as dateTime by UserRequestPaper.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formattedDateTime = df.format(c.getTime());
        Log.e(TAG_University,"Current Datae And Time"+formattedDateTime);
        storeemailid = PreferenceData.getStringPref("emial",RequestPapersActivity.this);

        // "socialId" is written by the sign-in paths and "id" is the server user id saved by
        // SocialLogin; both are only logged here.
        scoialloginid = PreferenceData.getStringPref("socialId",RequestPapersActivity.this);
        Log.e(TAG_University,"scoialloginid=="+scoialloginid);
        String reponseid = PreferenceData.getStringPref("id",RequestPapersActivity.this);
        Log.e(TAG_University,"reponseid=="+reponseid);

        // Ask the user to log in when no e-mail has been stored yet
        if (storeemailid==null || storeemailid.equals("")){
            Log.e("Success","dismisiss dialog");
            dialogloadinlogin();
        }
        // Loads universities only when online. The adapter is bound at once to universityList, the
        // same list instance the task clears and fills when its reply arrives.
        if (Global.isNetworkConnected(RequestPapersActivity.this)) {
            new UniversityListAsyncTask().execute(mContentId, Constant.UNIVERSITY);
            autoCompliteSetAdapter(universityList, atUniversity);
        }else {
            Toast.makeText(RequestPapersActivity.this, getResources().getString(R.string.no_internet_connect),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Binds the five fields, the ad and the submit button, then wires the cascade. For each field,
     * a text watcher and an item listener clear the lower fields and lists, look up the typed or
     * picked name, and fetch the next level.
     */
    private void intializeview(){
        atUniversity = (AutoCompleteTextView)findViewById(R.id.et_university);
        atStream = (AutoCompleteTextView)findViewById(R.id.et_stream);
        atSemester = (AutoCompleteTextView)findViewById(R.id.et_semester);
        atSubject = (AutoCompleteTextView)findViewById(R.id.et_subject);
        atYear = (AutoCompleteTextView)findViewById(R.id.et_Year);
        btnSubmit = (Button)findViewById(R.id.btn_submit);

        adView = (AdView) findViewById(R.id.adviewforAddbyGooglerequestpaper);


        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // University watcher; it runs on every edit, including the setText("") calls made by the
        // submit dialog's OK button.
        atUniversity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting the lower fields to "" fires their own watchers in turn, so each level
                // below also clears its lists; the lists are cleared here as well.
                atStream.setText("");
                atSemester.setText("");
                atSubject.setText("");
                atYear.setText("");
                streamList.clear();
                semesterList.clear();
                subjetcList.clear();
                yearList.clear();
               Log.e("after",atUniversity.getText().toString());
                // The match ignores case and the loop has no break, so if two entries share a name
                // ignoring case, each starts a stream fetch and the last one's id stays in
                // universityId. For example, typing "abc" against an entry "ABC" with id 7 sets
                // universityId to 7 and requests contentId=7 with the STREAM type.
                for( int i=0; i<universityListModelArrayList.size(); i++){
                    if (atUniversity.getText().toString().equalsIgnoreCase(universityListModelArrayList.get(i).getName())){
                        universityId = universityListModelArrayList.get(i).getId();
                        new StreamListAsyncTask().execute(universityId, Constant.STREAM);
                        Log.e("Success", atUniversity.getText().toString());
                    }
                }
                // The stream adapter is rebuilt over streamList, which is empty at this point and
                // is filled in place when the stream task returns.
                autoCompliteSetAdapter(streamList, atStream);
            }
        });

        // Stream watcher: blanks semester, subject and year, then looks for the typed stream.
        atStream.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("after",atStream.getText().toString());
                atSemester.setText("");
                atSubject.setText("");
                atYear.setText("");
                semesterList.clear();
                subjetcList.clear();
                yearList.clear();
                // Same rule one level down: a matching stream name sets streamId and fetches
                // semesters, while text that matches nothing leaves streamId at its previous
                // value.
                for( int i=0; i<streamListModelArrayList.size(); i++){
                    if (atStream.getText().toString().equalsIgnoreCase(streamListModelArrayList.get(i).getName())){
                        streamId = streamListModelArrayList.get(i).getId();
                        new SemesterListAsyncTask().execute(streamId, Constant.SEMESTER);
                        Log.e("Success", atStream.getText().toString());
                    }
                }
                autoCompliteSetAdapter(semesterList, atSemester);
            }
        });

        // Semester watcher: blanks subject and year and fetches subjects for a matching semester.
        atSemester.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("after",atSemester.getText().toString());
                atSubject.setText("");
                atYear.setText("");
                subjetcList.clear();
                yearList.clear();
                // A case-insensitive match sets semesterId and starts SubjectListAsyncTask with
                // Constant.SUBJECT.
                for( int i=0; i<semesterListModelArrayList.size(); i++){
                    if (atSemester.getText().toString().equalsIgnoreCase(semesterListModelArrayList.get(i).getName())){
                        semesterId = semesterListModelArrayList.get(i).getId();
                        new SubjectListAsyncTask().execute(semesterId, Constant.SUBJECT);
                        Log.e("Success", atSemester.getText().toString());
                    }
                }
                autoCompliteSetAdapter(subjetcList, atSubject);

            }
        });

        // Subject watcher: blanks only the year, since it is the one level below.
        atSubject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("after",atSubject.getText().toString());
                atYear.setText("");
                yearList.clear();
                // A matching subject sets subjectId and fetches the years for it.
                for( int i=0; i<subjectListModelArrayList.size(); i++){
                    if (atSubject.getText().toString().equalsIgnoreCase(subjectListModelArrayList.get(i).getName())){
                        subjectId = subjectListModelArrayList.get(i).getId();
                        new YearListAsyncTask().execute(subjectId, Constant.YEAR);
                        Log.e("Success", atSubject.getText().toString());
                    }
                }
                autoCompliteSetAdapter(yearList, atYear);

            }
        });

        // Year watcher: nothing sits below it, so it clears no fields.
        atYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("after",atYear.getText().toString());

                // A match only records yearId and starts no further fetch.
                for( int i=0; i<yearListModelArrayList.size(); i++){
                    if (atYear.getText().toString().equalsIgnoreCase(yearListModelArrayList.get(i).getName())){
                        yearId = yearListModelArrayList.get(i).getId();
                        Log.e("Success", atYear.getText().toString());
                    }
                }

            }
        });

        // Picking from the dropdown compares names case-sensitively and stops at the first match,
        // then fetches streams for that university.
        atUniversity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                atStream.setText("");
                atSemester.setText("");
                atSubject.setText("");
                atYear.setText("");
                streamList.clear();
                semesterList.clear();
                subjetcList.clear();
                yearList.clear();

                // String.valueOf turns a null item into the text "null", which matches no entry,
                // so no fetch starts.
                universityName = String.valueOf(adapterView.getItemAtPosition(i));
                for (int x = 0; x < universityListModelArrayList.size(); x++) {
                    if (universityName.equals(universityListModelArrayList.get(x).getName())) {
                        universityId = universityListModelArrayList.get(x).getId();
                        Log.e(TAG_University, "Id" + id);
                        new StreamListAsyncTask().execute(universityId, Constant.STREAM);
                        break;
                    }
                }
                autoCompliteSetAdapter(streamList, atStream);
            }
        });

        // Picked stream: clears the three lower levels, finds the stream's id by exact name and
        // fetches its semesters.
        atStream.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                atSemester.setText("");
                atSubject.setText("");
                atYear.setText("");
                semesterList.clear();
                subjetcList.clear();
                yearList.clear();
                streamName = String.valueOf(adapterView.getItemAtPosition(i));
                for (int x = 0; x < streamListModelArrayList.size(); x++) {
                    if (streamName.equals(streamListModelArrayList.get(x).getName())) {
                        streamId = streamListModelArrayList.get(x).getId();
                        Log.e(TAG_University, "Id" + id);
                        new SemesterListAsyncTask().execute(streamId, Constant.SEMESTER);
                        break;
                    }
                }
                autoCompliteSetAdapter(semesterList, atSemester);
            }
        });

        // Picked semester: clears subject and year, finds semesterId and fetches subjects.
        atSemester.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                atSubject.setText("");
                atYear.setText("");
                subjetcList.clear();
                yearList.clear();
                semesterName = String.valueOf(adapterView.getItemAtPosition(i));
                for (int x = 0; x < semesterListModelArrayList.size(); x++) {
                    if (semesterName.equals(semesterListModelArrayList.get(x).getName())) {
                        semesterId = semesterListModelArrayList.get(x).getId();
                        Log.e(TAG_University, "Id" + id);
                        new SubjectListAsyncTask().execute(semesterId, Constant.SUBJECT);
                        break;
                    }
                }
                autoCompliteSetAdapter(subjetcList, atSubject);
            }
        });

        // Picked subject: clears the year, finds subjectId and fetches years.
        atSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                atYear.setText("");
                yearList.clear();
                subjectName = String.valueOf(adapterView.getItemAtPosition(i));
                for (int x = 0; x < subjectListModelArrayList.size(); x++) {
                    if (subjectName.equals(subjectListModelArrayList.get(x).getName())) {
                        subjectId = subjectListModelArrayList.get(x).getId();
                        Log.e(TAG_University, "Id" + id);
                        new YearListAsyncTask().execute(subjectId, Constant.YEAR);
                        break;
                    }
                }
                autoCompliteSetAdapter(yearList, atYear);
            }
        });

        // Picked year: only records yearId from the first entry with exactly that name.
        atYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                yearName = String.valueOf(adapterView.getItemAtPosition(i));
                for (int x = 0; x < yearListModelArrayList.size(); x++) {
                    if (yearName.equals(yearListModelArrayList.get(x).getName())) {
                        yearId = yearListModelArrayList.get(x).getId();
                        Log.e(TAG_University, "Id" + id);
                        break;
                    }
                }


            }
        });



        // Submit checks, in order, the connection, the five fields and a stored e-mail. With no
        // e-mail it reopens the login dialog instead of sending.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.isNetworkConnected(RequestPapersActivity.this))
                {
                    if (validateData()) {
                        if ((storeemailid==null) || (storeemailid.equals(""))){
                            dialogloadinlogin();
                        }else {
                            Log.e(TAG_University, "uiversity id->" + universityId);
                            Log.e(TAG_University, "stream id->" + streamId);
                            Log.e(TAG_University, "semester id->" + semesterId);
                            Log.e(TAG_University, "subject id->" + subjectId);
                            Log.e(TAG_University, "year id->" + yearId);
                            // Argument order matters because UserRequestPaper reads args[0] to
                            // args[11] by position: the five names, the "id" preference as user
                            // id, the start time, then the five ids as strings.
                            new UserRequestPaper().execute(atUniversity.getText().toString(), atStream.getText().toString(), atSemester.getText().toString(), atSubject.getText().toString(), atYear.getText().toString(), PreferenceData.getStringPref("id",RequestPapersActivity.this), formattedDateTime, universityId +"", streamId +"", semesterId +"", subjectId +"", yearId +"");
                        }
                    }
                }
                else {
                    Toast.makeText(RequestPapersActivity.this, getResources().getString(R.string.no_internet_connect),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds and shows a full-width dialog with no title and two options, Facebook and Google. A
     * fresh CallbackManager is created each time, so the Facebook result forwarded from
     * onActivityResult reaches the callbacks registered here.
     */
    private void dialogloadinlogin() {
        callbackManager = CallbackManager.Factory.create();
        dialog = new Dialog(RequestPapersActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_login_dialog);

        // Copies the window's current attributes before overriding width, height and gravity, so
        // every other attribute keeps its value.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        dialog.show();
        // Tapping outside does not close the dialog; it closes after a Google tap or a Facebook
        // success.
        dialog.setCanceledOnTouchOutside(false);
        fbbutton = (LoginButton) dialog.findViewById(R.id.connectWithFbButton);
        signInButton = (SignInButton) dialog.findViewById(R.id.bn_login);
        // The email and public_profile permissions let Facebook supply the e-mail that is later
        // read from the Firebase user.
        fbbutton.setReadPermissions("email", "public_profile");
        facebookloginlayout = (LinearLayout) dialog.findViewById(R.id.facebook_login_layout);
        googlepluslayout = (LinearLayout) dialog.findViewById(R.id.googleplus_login_layout);

        // The custom layout forwards its tap to the LoginButton in the dialog layout through
        // performClick, and only when online.
        facebookloginlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("Request Papers", "onClick: faceBookButton" );
                if(Global.isNetworkConnected(RequestPapersActivity.this)) {
                    fbbutton.performClick();
                }else {
                    Toast.makeText(RequestPapersActivity.this , ""+ getResources().getString(R.string.no_internet_connect), Toast.LENGTH_LONG).show();
                }
            }
        });

        signInButton.setScopes(signInOptions.getScopeArray());
        // The Google option closes the dialog right after launching the sign-in activity; the
        // result comes back through onActivityResult.
        googlepluslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Global.isNetworkConnected(RequestPapersActivity.this)) {
                    signIn();
                    dialog.dismiss();
                }else {
                    Toast.makeText(RequestPapersActivity.this, ""+getResources().getString(R.string.no_internet_connect), Toast.LENGTH_LONG).show();
                }
            }
        });

        // The button-level callback is empty; the LoginManager callback below is the one that acts
        // on the result.
        fbbutton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {


            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        // On success the access token is exchanged with Firebase and the dialog closes. Cancel and
        // error leave the dialog open.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        firebaseAuthWithFacebook(loginResult.getAccessToken());
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action-bar up arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Signs in to Firebase with a credential built from the Facebook token. On success it reads
     * the name and e-mail from the Firebase user and the Facebook id from the current Profile,
     * saves the id and e-mail in preferences, and registers the user through SocialLogin as a
     * FACEBOOK login. On failure it only shows a toast.
     */
    private void firebaseAuthWithFacebook(AccessToken token) {
        Log.d(TAG_University, "handleFacebookAccessToken:" + token);

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG_University, "signInWithCredential:success");
                            FirebaseUser user = firebaseAuth.getCurrentUser();
                            String name = user.getDisplayName();
                            storeemailid = user.getEmail();
                            String fbImageUrl = user.getPhotoUrl().toString();
                            String uidface = user.getUid();
                            Log.e("uidface",uidface);
                            Profile profile = Profile.getCurrentProfile();
                            String fbId = profile.getId();
                            // These preference values are provisional: SocialLogin blanks "emial"
                            // and restores it only when the server accepts the user.
                            PreferenceData.setStringPref("socialId",RequestPapersActivity.this,fbId);
                            PreferenceData.setStringPref("emial",RequestPapersActivity.this,storeemailid);
                            Log.e("LoginFca",storeemailid);
                            Log.e("facebookname", name);
                            Log.e("facebookemial", storeemailid);
                            Log.e("facebookid", fbId);


                            msocialname = name;
                            msocailid = fbId + "";
                            msocailemail = storeemailid;

                            // SocialLogin reads its args by position: name, social id, social
                            // type, e-mail, user type.
                            new SocialLogin().execute(msocialname, msocailid, "" + Constant.FACEBOOK, msocailemail, "" + Constant.USER_TYPE);


                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG_University, "signInWithCredential:failure", task.getException());
                            Toast.makeText(RequestPapersActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The acct parameter supplies the ID token for the Firebase credential. After success, the id,
     * name, photo and e-mail are read from result's account, stored, and sent to SocialLogin as a
     * GOOGLE login.
     */
    private void firebaseAuthWithGoogle(final GoogleSignInAccount acct, final GoogleSignInResult result) {
        Log.d("RequestPapersActivity", "firebaseAuthWithGoogle:" + acct.getId());

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("RequestPapersActivity", "signInWithCredential:success");
                            FirebaseUser user = firebaseAuth.getCurrentUser();
                            String personName = user.getDisplayName();
                            String uid = user.getUid();
                            Log.e("uid",uid);
                            // Shadows the acct parameter with the account taken from result again.
                            GoogleSignInAccount acct = result.getSignInAccount();
                            String gmailid = acct.getId();
                            String gmailUsername = acct.getDisplayName();
                            String gmailImageUrl = String.valueOf(acct.getPhotoUrl());
                            storeemailid = acct.getEmail();
                            PreferenceData.setStringPref("emial",RequestPapersActivity.this,storeemailid);
                            Log.e("gmailname", gmailUsername);
                            Log.e("gmailemial", storeemailid);
                            Log.e("gmailimage", gmailImageUrl);

                            msocialname = personName;
                            msocailid = gmailid + "";
                            msocailemail = storeemailid;
                            // The Google account id is stored as "socialId", in the same place the
                            // Facebook path stores the Facebook id.
                            PreferenceData.setStringPref("socialId",RequestPapersActivity.this,msocailid);
                            new SocialLogin().execute(msocialname, msocailid, "" + Constant.GOOGLE, msocailemail, "" + Constant.USER_TYPE);
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w("RequestPapersActivity", "signInWithCredential:failure", task.getException());
                            Toast.makeText(RequestPapersActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Every result goes to the Facebook callback manager first. Only REQ_CODE results are read as
     * Google sign-in, and only a successful one continues to Firebase; a failed or cancelled
     * Google sign-in does nothing further, because the dialog is already gone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                firebaseAuthWithGoogle(account, result);
            }
        }
    }


    /**
     * Launches the Google sign-in intent for REQ_CODE; the account comes back in onActivityResult.
     */
    public void signIn() {
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(intent, REQ_CODE);
    }

    /**
     * Signs out of the Google client and then of Firebase. The Google status callback is empty,
     * and the stored preferences are left as they are.
     */
    public void signOut() {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                new ResultCallback<com.google.android.gms.common.api.Status>() {
                    @Override
                    public void onResult(@NonNull com.google.android.gms.common.api.Status status) {
                    }
                });
        firebaseAuth.signOut();

    }


    /**
     * On success, copies the Google account e-mail into the "emial" preference and logs the
     * profile fields; a failed result changes nothing.
     */
    public void handleRequest(GoogleSignInResult result) {

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String gmailUsername = acct.getDisplayName();
            String gmailemial = acct.getEmail();
            String gmailImageUrl = acct.getPhotoUrl().toString();
            PreferenceData.setStringPref("emial",RequestPapersActivity.this,gmailemial);
            Log.e("gmailname", gmailUsername);
            Log.e("gmailemial", gmailemial);
            Log.e("gmailimage", gmailImageUrl);
        }
    }


    /**
     * Logged in shows prof_section and hides the Google button; logged out does the reverse.
     */
    public void updateUI(boolean isLogin) {
        if (isLogin) {
            prof_section.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.GONE);
        } else {
            prof_section.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the given list in a one-line ArrayAdapter built on this list instance, which the
     * level's task later clears and refills. A threshold of 1 makes suggestions appear after a
     * single typed character.
     */
    private void autoCompliteSetAdapter(ArrayList<String> contentModelArrayList, AutoCompleteTextView autoCompleteTextViewUniversity) {
        ArrayAdapter<String> universityNameAutoCompete = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, contentModelArrayList);
        autoCompleteTextViewUniversity.setAdapter(universityNameAutoCompete);
        autoCompleteTextViewUniversity.setThreshold(1);

    }


    /**
     * Checks the fields top to bottom, puts an error only on the first empty one, and returns true
     * only when all five hold text. The text is not checked against the fetched lists. For
     * example, with the university filled and the stream empty, only the stream field gets an
     * error.
     */
    private boolean validateData(){
        boolean validateStatus = false;
        if(atUniversity.getText().toString().equalsIgnoreCase("")){
            atUniversity.setError(getResources().getString(R.string.validation_university));
        }else if(atStream.getText().toString().equalsIgnoreCase("")){
            atStream.setError(getResources().getString(R.string.validation_stream));
        }else if(atSemester.getText().toString().equalsIgnoreCase("")){
            atSemester.setError(getResources().getString(R.string.validation_semester));
        }else if(atSubject.getText().toString().equalsIgnoreCase("")){
            atSubject.setError(getResources().getString(R.string.validation_subject));
        }else if(atYear.getText().toString().equalsIgnoreCase("")){
            atYear.setError(getResources().getString(R.string.validation_year));
        } else {
            validateStatus = true;
        }

        return validateStatus;
    }

    // Logs the hash of the app's signing certificates
    private void getKeyHash(){
        // Looks up this app's own package with its signatures and hashes each certificate with
        // "SHA", which is SHA-1, before Base64-encoding and logging it. Either exception is only
        // logged.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.vs2.olduniversitypaperquestion",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());

        } catch (NoSuchAlgorithmException e) {

            Log.e("no such an algorithm", e.toString());
        }

    }

    /**
     * Fetches the children of integers[0] with type integers[1] by GET, then, on the UI thread,
     * replaces universityList and the static university models. The four tasks below do the same
     * for their own level's pair of lists.
     */
    private class UniversityListAsyncTask extends AsyncTask<Integer, Void, JSONObject>{

        @Override
        protected JSONObject doInBackground(Integer... integers) {
            Log.e(TAG_University,"doInBackground: ");
            JSONParser jsonParser = new JSONParser(RequestPapersActivity.this);
            // Parent id and type go in the query string; url is the shared field, so a task
            // running at the same time can overwrite it.
            url = "http://api.example/questionpapers/Api/Content/getContent?contentId="+integers[0]+"&type="+integers[1];
            Log.e(TAG_University,"URL:"+url);
            // The result may be null, and onPostExecute then leaves the lists untouched.
            return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if(jsonObject != null){
                try {
                    // Both keys must be present; the Status value itself is not checked. The two
                    // lists are cleared together before refilling so their indexes stay aligned,
                    // and a JSONException partway leaves both holding only the entries read so
                    // far.
                    if(jsonObject.has("Status") && jsonObject.has("Data")) {
                        jsonArray = jsonObject.getJSONArray("Data");
                        universityList.clear();
                        universityListModelArrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each entry needs Id, name, typeId, link and paperCount, or getInt or
                            // getString throws and the loop stops.
                            id = jsonArray.getJSONObject(i).getInt("Id");
                            name = jsonArray.getJSONObject(i).getString("name");
                            typeId = jsonArray.getJSONObject(i).getInt("typeId");
                            link = jsonArray.getJSONObject(i).getString("link");
                            paperCount = jsonArray.getJSONObject(i).getString("paperCount");
                            universityList.add(name);

                            universityListModelArrayList.add(new UniversityListModel(id, name, typeId, link, paperCount));
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG_University,"onPostExecute:error "+e.toString());
                }
            }
        }
    }

    /**
     * Stream level: called with the chosen university id and Constant.STREAM, it fills streamList
     * and streamListModelArrayList.
     */
    private class StreamListAsyncTask extends AsyncTask<Integer, Void, JSONObject>{

        @Override
        protected JSONObject doInBackground(Integer... integers) {
            Log.e(TAG_University,"doInBackground: ");
            JSONParser jsonParser = new JSONParser(RequestPapersActivity.this);
            url = "http://api.example/questionpapers/Api/Content/getContent?contentId="+integers[0]+"&type="+integers[1];
            Log.e(TAG_University,"URL:"+url);
            return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if(jsonObject != null){
                try {
                    // Same parsing rule as the university task; only the two stream lists are
                    // replaced.
                    if(jsonObject.has("Status") && jsonObject.has("Data")) {
                        jsonArray = jsonObject.getJSONArray("Data");
                        streamList.clear();
                        streamListModelArrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            id = jsonArray.getJSONObject(i).getInt("Id");
                            name = jsonArray.getJSONObject(i).getString("name");
                            typeId = jsonArray.getJSONObject(i).getInt("typeId");
                            link = jsonArray.getJSONObject(i).getString("link");
                            paperCount = jsonArray.getJSONObject(i).getString("paperCount");
                            streamList.add(name);
                            streamListModelArrayList.add(new UniversityListModel(id, name, typeId, link, paperCount));

                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG_University,"onPostExecute:error "+e.toString());
                }
            }
        }
    }

    /**
     * Semester level: called with streamId and Constant.SEMESTER, it fills the semester display
     * and model lists.
     */
    private class SemesterListAsyncTask extends AsyncTask<Integer, Void, JSONObject>{

        @Override
        protected JSONObject doInBackground(Integer... integers) {
            Log.e(TAG_University,"doInBackground: ");
            JSONParser jsonParser = new JSONParser(RequestPapersActivity.this);
            url = "http://api.example/questionpapers/Api/Content/getContent?contentId="+integers[0]+"&type="+integers[1];
            Log.e(TAG_University,"URL:"+url);
            return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if(jsonObject != null){
                try {
                    // Requires both Status and Data, then clears and refills the semester lists in
                    // step.
                    if(jsonObject.has("Status") && jsonObject.has("Data")) {
                        jsonArray = jsonObject.getJSONArray("Data");
                        semesterList.clear();
                        semesterListModelArrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            id = jsonArray.getJSONObject(i).getInt("Id");
                            name = jsonArray.getJSONObject(i).getString("name");
                            typeId = jsonArray.getJSONObject(i).getInt("typeId");
                            link = jsonArray.getJSONObject(i).getString("link");
                            paperCount = jsonArray.getJSONObject(i).getString("paperCount");
                            semesterList.add(name);
                            semesterListModelArrayList.add(new UniversityListModel(id, name, typeId, link, paperCount));

                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG_University,"onPostExecute:error "+e.toString());
                }
            }
        }
    }

    /**
     * Subject level: called with semesterId and Constant.SUBJECT, it fills subjetcList and the
     * subject models.
     */
    private class SubjectListAsyncTask extends AsyncTask<Integer, Void, JSONObject>{

        @Override
        protected JSONObject doInBackground(Integer... integers) {
            Log.e(TAG_University,"doInBackground: ");
            JSONParser jsonParser = new JSONParser(RequestPapersActivity.this);
            url = "http://api.example/questionpapers/Api/Content/getContent?contentId="+integers[0]+"&type="+integers[1];
            Log.e(TAG_University,"URL:"+url);
            return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if(jsonObject != null){
                try {
                    // Requires both Status and Data, then clears and refills the subject lists in
                    // step.
                    if(jsonObject.has("Status") && jsonObject.has("Data")) {
                        jsonArray = jsonObject.getJSONArray("Data");
                        subjetcList.clear();
                        subjectListModelArrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            id = jsonArray.getJSONObject(i).getInt("Id");
                            name = jsonArray.getJSONObject(i).getString("name");
                            typeId = jsonArray.getJSONObject(i).getInt("typeId");
                            link = jsonArray.getJSONObject(i).getString("link");
                            paperCount = jsonArray.getJSONObject(i).getString("paperCount");
                            subjetcList.add(name);
                            subjectListModelArrayList.add(new UniversityListModel(id, name, typeId, link, paperCount));

                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG_University,"onPostExecute:error "+e.toString());
                }
            }
        }
    }

    /**
     * Year level: called with subjectId and Constant.YEAR, it fills the year lists that end the
     * cascade.
     */
    private class YearListAsyncTask extends AsyncTask<Integer, Void, JSONObject>{

        @Override
        protected JSONObject doInBackground(Integer... integers) {
            Log.e(TAG_University,"doInBackground: ");
            JSONParser jsonParser = new JSONParser(RequestPapersActivity.this);
            url = "http://api.example/questionpapers/Api/Content/getContent?contentId="+integers[0]+"&type="+integers[1];
            Log.e(TAG_University,"URL:"+url);
            return jsonParser.getJSONFromUrl(url, JSONParser.GET, null);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if(jsonObject != null){
                try {
                    // Requires both Status and Data, then clears and refills the year lists in
                    // step.
                    if(jsonObject.has("Status") && jsonObject.has("Data")) {
                        jsonArray = jsonObject.getJSONArray("Data");
                        yearList.clear();
                        yearListModelArrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            id = jsonArray.getJSONObject(i).getInt("Id");
                            name = jsonArray.getJSONObject(i).getString("name");
                            typeId = jsonArray.getJSONObject(i).getInt("typeId");
                            link = jsonArray.getJSONObject(i).getString("link");
                            paperCount = jsonArray.getJSONObject(i).getString("paperCount");
                            yearList.add(name);
                            yearListModelArrayList.add(new UniversityListModel(id, name, typeId, link, paperCount));

                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG_University,"onPostExecute:error "+e.toString());
                }
            }
        }
    }

    /**
     * Registers the signed-in user with the server by POSTing name, social id, social type, e-mail
     * and user type, behind a spinner.
     */
    private class SocialLogin extends AsyncTask<String, Void, JSONObject> {
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pd is created here on the UI thread and dismissed in onPostExecute. It cannot be
            // cancelled by back or by an outside touch, so it stays until the reply arrives.
            pd = new ProgressDialog(RequestPapersActivity.this);
            pd.setMessage(RequestPapersActivity.this.getResources().getString(R.string.loading));
            pd.setCancelable(false);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            Log.e(TAG_University,"doInBackground");
            JSONObject json = null;
            try {

                JSONParser jParser = new JSONParser(RequestPapersActivity.this);
                ContentValues values = new ContentValues();
                values.put("fullName", args[0]);
                values.put("socialId", args[1]);
                values.put("socialType", args[2]);
                values.put("email", args[3]);
                values.put("userType", args[4]);

                Log.e(TAG_University, "fullName:" + args[0]);
                Log.e(TAG_University, "socialId:" + args[1]);
                Log.e(TAG_University, "socialType:" + args[2]);
                Log.e(TAG_University, "email:" + args[3]);
                Log.e(TAG_University, "userType:" + args[4]);

                // Logs the url left by whichever task ran before; it is replaced on the next line.
                Log.e(TAG_University, "URL:" + url);


                url = "http://api.example/questionpapers/Api/Content/socialLogin";
                // getting JSON string from URL
                json = jParser.getJSONFromUrl(url, JSONParser.POST, values, null);
            } catch (Exception e) {
                Log.e(TAG_University, "doInBackground: Error:" + e.toString());
            }
            // Null when the request threw; onPostExecute checks for null before reading it.
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            Log.e(TAG_University,"onPostExecute: ");
            super.onPostExecute(jsonObject);
            try {
                pd.dismiss();
                // Signed in only once the server knows the user; a failed call leaves no e-mail.
                storeemailid = "";
                PreferenceData.setStringPref("emial",RequestPapersActivity.this,storeemailid);
                // Status 1 with Data stores the server Id as the "id" preference, which submit
                // sends as userId, and restores the e-mail. Status 0 shows the server Message. Any
                // other reply, or none, leaves the e-mail empty, so the next submit reopens the
                // login dialog.
                if (jsonObject != null && jsonObject.has("Status")) {
                    if ((jsonObject.getInt("Status")) == 1) {
                        if(jsonObject.has("Data")) {
                            JSONObject jobjData = jsonObject.getJSONObject("Data");

                            responsesocialid = jobjData.getString("Id");
                            Log.e("userid", "Login=" + responsesocialid);
                            PreferenceData.setStringPref("id",RequestPapersActivity.this,responsesocialid);
                            // Restores the e-mail from msocailemail, set by the sign-in path that
                            // started this task.
                            storeemailid = msocailemail;
                            PreferenceData.setStringPref("emial",RequestPapersActivity.this,storeemailid);
                            // These fields must be present or getString throws. The exception is
                            // caught below, after the Id and e-mail are already stored.
                            String name = jobjData.getString("fullName");
                            String emailId = jobjData.getString("email");
                            String socialType = jobjData.getString("socialType");
                            String socialId = jobjData.getString("socialId");
                            String dateTime = jobjData.getString("dateTime");
                            String userType = jobjData.getString("userType");
                            Log.e("JsonResponse",responsesocialid+name+emailId+socialType+socialId+dateTime+userType);


                        }
                    } else if ((jsonObject.getInt("Status")) == 0) {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the twelve request fields while a custom progress bar shows, then shows either a
     * confirmation or the server's message.
     */
    private class UserRequestPaper extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            CustomProgressbar.showProgressBar(RequestPapersActivity.this, true);
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            Log.e(TAG_University, "doInBackground");
            JSONObject json = null;
            try {

                JSONParser jParser = new JSONParser(RequestPapersActivity.this);
                ContentValues values = new ContentValues();
                // Keys follow the execute call in the submit handler: args 0 to 4 are names, 5 is
                // the user id, 6 the date-time, and 7 to 11 the ids.
                values.put("universityName", args[0]);
                values.put("streamName", args[1]);
                values.put("semesterName", args[2]);
                values.put("subjectName", args[3]);
                values.put("yearName", args[4]);
                values.put("userId", args[5]);
                values.put("dateTime", args[6]);
                values.put("universityId", args[7]);
                values.put("streamId", args[8]);
                values.put("semesterId", args[9]);
                values.put("subjectId", args[10]);
                values.put("yearId", args[11]);

                Log.e(TAG_University, "universityName:" + args[0]);
                Log.e(TAG_University, "streamName:" + args[1]);
                Log.e(TAG_University, "semesterName:" + args[2]);
                Log.e(TAG_University, "subjectName:" + args[3]);
                Log.e(TAG_University, "yearName:" + args[4]);
                Log.e(TAG_University, "userId:" + args[5]);
                Log.e(TAG_University, "dateTime:" + args[6]);
                Log.e(TAG_University, "universityId:" + args[7]);
                Log.e(TAG_University, "streamId:" + args[8]);
                Log.e(TAG_University, "semesterId:" + args[9]);
                Log.e(TAG_University, "subjectId:" + args[10]);
                Log.e(TAG_University, "yearId:" + args[11]);

                Log.e(TAG_University, "URL:" + url);

                url = "http://api.example/questionpapers/Api/Content/requestPaper";
                // getting JSON string from URL
                json = jParser.getJSONFromUrl(url, JSONParser.POST, values, null);
            } catch (Exception e) {
                Log.e(TAG_University, "doInBackground: Error:" + e.toString());
            }
            return json;
        }

        @Override
        protected void onPostExecute(final JSONObject jsonObject) {
            // The progress bar is hidden before parsing, so a JSONException still leaves it
            // closed.
            CustomProgressbar.hideProgressBar();
            super.onPostExecute(jsonObject);

            try {
                CustomProgressbar.hideProgressBar();
                if (jsonObject != null && jsonObject.has("Status")) {
                    // On Status 1 a non-cancellable alert must be closed with its OK button. OK
                    // blanks all five fields, and clearing the university fires the watchers that
                    // also empty the lower lists.
                    if ((jsonObject.getInt("Status")) == 1) {

                        final AlertDialog alertDialog = new AlertDialog.Builder(RequestPapersActivity.this).create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Your Request for question paper has been submitted, " +
                                "We will upload the same very soon");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, RequestPapersActivity.this.getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        atUniversity.setText("");
                                        atStream.setText("");
                                        atSemester.setText("");
                                        atSubject.setText("");
                                        atYear.setText("");
                                    }
                                });

                        alertDialog.show();
                    } else if ((jsonObject.getInt("Status")) == 0) {
                        Toast.makeText(RequestPapersActivity.this, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the auto-managed Google client when it cannot connect; the failure is only logged.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("LoginRequestPaperActivty","onConnectionFailed:"+connectionResult);
    }
}
