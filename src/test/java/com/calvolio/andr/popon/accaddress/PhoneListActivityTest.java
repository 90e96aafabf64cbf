package com.calvolio.andr.popon.accaddress;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvolio.andr.entity.response.SyncPhonebookUserResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.guide.GuideGetShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A contact who uses the app is found, another user is recommended; following the selected ones
 * leads to the guided session.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneListActivityTest {

    /** The phone's contacts: one, named "Friend" */
    public static class Contacts extends ContentProvider {
        /**
         * Static because the system creates the provider itself; the test must set it before the
         * screen queries contacts.
         */
        static String sMobile;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow needs exactly as many values as the projection has columns, so
            // the screen's query must ask for two columns; values fill them in the order
            // requested.
            MatrixCursor cursor = new MatrixCursor(projection);
            // "+86 " plus the number matches the region signUpByPhone registered the account
            // under.
            cursor.addRow(new Object[]{"Friend", "+86 " + sMobile});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsAndRecommendedUsersFollowed() {
        Contacts.sMobile = newPhone();
        String contact = signUpByPhone(Contacts.sMobile, "secret1");
        String other = signUpByPhone(newPhone(), "secret1");
        String me = signUpByPhone(newPhone(), "secret1");
        // Registered after the sign-ups and before the screen opens, so the screen's contacts
        // query reaches this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        PhoneListActivity phoneList = open(PhoneListActivity.class, null);
        RecyclerView phone = phoneList.findViewById(R.id.recycler_phone);
        // Waits until the server's answer fills the list with one row.
        waitFor(() -> phone.getAdapter().getItemCount() == 1);
        click(phoneList, R.id.tv_follow);
        started(GuideGetShowActivity.class);

        // The follow requests may land after the next screen opens, so the server is asked again
        // until both hold.
        waitFor(() -> followed(me, contact) && followed(me, other));
    }

    /** A row first shown for a recommended user and then reused for a contact shows the contact's phonebook name */
    @Test
    public void reusedRowShowsTheContactsPhonebookName() {
        SyncPhonebookUserResponse.PhonebookUser recommended = new SyncPhonebookUserResponse.PhonebookUser();
        recommended.isRecommend = true;
        recommended.name = "Ann";
        SyncPhonebookUserResponse.PhonebookUser contact = new SyncPhonebookUserResponse.PhonebookUser();
        contact.name = "Bo";
        contact.phonebookName = "Friend";
        PhoneListAdapter adapter = new PhoneListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(recommended, contact));
        // The FrameLayout only serves as the parent for inflating the row; 0 is the view type.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // Binding position 1 into the holder already bound at 0 stands for a row scrolled off and
        // reused.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_phone_name).getVisibility());
    }

    /** Asks the server, as the profile page does, whether userId follows followedUserId */
    private static boolean followed(String userId, String followedUserId) {
        try {
            // With setDoOutput, HttpURLConnection sends a POST, carrying the form body written
            // below.
            HttpURLConnection http = (HttpURLConnection) new URL(server().baseUrl() + "calvolio_uaas_api/v1/user/summary").openConnection();
            http.setDoOutput(true);
            http.getOutputStream().write(("userId=" + userId + "&targetId=" + followedUserId).getBytes(StandardCharsets.UTF_8));
            try (Reader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject body = new Gson().fromJson(in, JsonObject.class);
                // An answer without "result" counts as not followed, so waitFor keeps asking.
                return body.has("result") && body.getAsJsonObject("result").get("followed").getAsBoolean();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
