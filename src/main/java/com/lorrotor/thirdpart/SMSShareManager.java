/*
 * Shares a link by SMS through one shared instance that must get ActivityInit before anything
 * else, since every path uses the stored Activity. ActivityInit registers two content observers,
 * on the "sent" and "failed" URIs from DbContentProvider, and each reports a result to
 * UnityChatPlugin whenever its URI changes. The public share call stores the text and opens the
 * system compose screen with it pre-filled. A second route runs through the permission result: a
 * granted SEND_SMS opens the contact picker, and activityResult reads the picked contact's number
 * and sends the stored text directly with SmsManager. ActivityDestroy unregisters both observers.
 */
package com.lorrotor.thirdpart;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorrotor.androidplugin.UnityChatPlugin;

import java.util.ArrayList;

public class SMSShareManager {

    /**
     * Null until ActivityInit; every method that touches it throws before then, and only the init
     * and destroy methods catch that.
     */
    private Activity localActivity;
    /**
     * Text used both as the compose screen's body and as the directly sent message; "" until a
     * share call sets it.
     */
    private String targetUrl;
    private SmsObserverSuccess m_smsObserverSuccess;
    private SmsObserverFailed m_smsObserverFailed;

    /**
     * Reports "succeed" once for every change notification on the "sent" URI, so repeated
     * notifications produce repeated reports.
     */
    class SmsObserverSuccess extends ContentObserver {
        public SmsObserverSuccess(Handler handler) {
            super(handler);
        }
        @Override
        public void onChange(boolean selfChange) {
            Log.d("SMSShareManager", "onSMSChangesucceed: ");
            UnityChatPlugin.ReportShareResult("SMS", "succeed");
            super.onChange(selfChange);
        }
    }
    /**
     * Mirror of the success observer, reporting "failed" for changes on the "failed" URI.
     */
    class SmsObserverFailed extends ContentObserver {

        public SmsObserverFailed(Handler handler) {
            super(handler);
        }
        @Override
        public void onChange(boolean selfChange) {
            Log.d("SMSShareManager", "onSMSChangeFailed: ");
            UnityChatPlugin.ReportShareResult("SMS", "failed");
            super.onChange(selfChange);
        }
    }
    
    private static final String TAG = SMSShareManager.class.getName();

    private static SMSShareManager instance = null;
    /**
     * Creates the single instance on first call; later calls return the same object, so the
     * Activity and observers set through it persist between callers.
     */
    public static SMSShareManager getInstance() {
        if (instance == null) {
            instance = new SMSShareManager();
        }
        return instance;
    }

    private SMSShareManager(){
        localActivity = null;
        targetUrl = "";
    }

    public void ActivityInit(final Activity activity) {
        Log.d(TAG,"\u521d\u59cb\u5316SMS"); /// \u521d\u59cb\u5316SMS
        localActivity = activity;
        try
        {
            // Handler() binds to the calling thread's Looper, so on a thread without one this
            // throws and neither observer is registered.
            m_smsObserverSuccess = new SmsObserverSuccess(new Handler());
            m_smsObserverFailed = new SmsObserverFailed(new Handler());
            // notifyForDescendants is false, so only notifications for exactly this URI reach the
            // observer.
            localActivity.getContentResolver().registerContentObserver(DbContentProvider.getUri("sent"), false, m_smsObserverSuccess);
            localActivity.getContentResolver().registerContentObserver(DbContentProvider.getUri("failed"), false, m_smsObserverFailed);
        }catch (Exception e)
        {
            Log.d(TAG,"SMS_ActivityInitError"+e.toString());
        }
    }

    public void ActivityDestroy(){
        try {
            Log.d(TAG,"\u9500\u6bc1SMS"); /// \u9500\u6bc1SMS
            // Unregisters the same observer objects created in ActivityInit; calling this without
            // ActivityInit throws inside the try and is only logged.
            localActivity.getContentResolver().unregisterContentObserver(m_smsObserverSuccess);
            localActivity.getContentResolver().unregisterContentObserver(m_smsObserverFailed);
        }catch (Exception e)
        {
            Log.d(TAG,"SMS_ActivityDestroyError"+e.toString());
        }
    }

    /**
     * The URL is stored so that both the compose screen and sendSms use the same text.
     */
    public void Send_Share_From_SMS(String url){
        targetUrl = url;
        SendSMSToSystem();
    }

    /**
     * Request code that RequestPermissionsResult matches to recognise this permission request.
     */
    private static final int SEND_SMS = 5555;

    private void requestPermission(){
        // When the permission is already granted it opens the compose screen directly, with no
        // permission round trip.
        if (ContextCompat.checkSelfPermission(localActivity, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(localActivity, new String[]{Manifest.permission.SEND_SMS}, SEND_SMS);
        }else {
            SendSMSToSystem();
        }
    }

    /**
     * Must be forwarded from the Activity's permission callback; other request codes are ignored.
     * A grant here opens the contact picker, not the compose screen.
     */
    public void RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case SEND_SMS:
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectContact();
                } else {
                    Toast.makeText(localActivity, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    
    private void sendSms(final String phoneNumber){
        String msg = targetUrl;
        // An empty number only shows a toast and sends nothing.
        if(phoneNumber.length()>0){
            android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
            // divideMessage splits long text into SMS-sized parts, and each part goes out as its
            // own message. No sent or delivery intents are attached, so the success toast appears
            // whether or not delivery works.
            ArrayList<String> list = smsManager.divideMessage(msg);

            for (int i = 0; i < list.size(); i++) {
                smsManager.sendTextMessage(phoneNumber, null, list.get(i), null, null);
            }
            Toast.makeText(localActivity, "\u53d1\u9001\u6210\u529f", //发送成功
                    Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(localActivity, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a", //手机号不能为空
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code that activityResult matches to recognise the contact picker's reply.
     */
    private static final int GET_CONTACT = 6666;
    private void SelectContact(){
        Intent intentFromContacts = new Intent( Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        localActivity.startActivityForResult(intentFromContacts, GET_CONTACT);
    }

    /**
     * Reads through localActivity, not the activity argument; a cancelled pick or any other
     * request code does nothing.
     */
    public void activityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        if (requestCode == GET_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                Cursor cursor = localActivity.getContentResolver().query(uri, null, null, null, null);
                // Positions the cursor on the picked contact's row, which getContactPhone reads as
                // the current row.
                cursor.moveToFirst();
                String number = getContactPhone(cursor);
                cursor.close();
                Log.d(TAG, "number: " + number);
                sendSms(number);
            }
        }
    }

    /**
     * Returns the last number in the contact's phone rows, or "" when there is none. An empty
     * result leads sendSms to the empty-number toast.
     */
    private String getContactPhone(Cursor cursor) {
        String phoneResult = "";
        // 取得电话号码(可能存在多个号码)
        int hasPhoneNumber = cursor
                .getInt(cursor
                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        // A contact with no phone number skips the phone query, so the result stays "".
        if (hasPhoneNumber > 0) {
            // получаем id контакта
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // получаем телефоны этого контакта
            Cursor phones = localActivity.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{contactId}, null);

            if (phones.moveToFirst()) {
                // Each phone row overwrites phoneResult. For rows mobile then work, the work
                // number is returned.
                while (phones.isAfterLast() == false) {
                    // переменная для хранения телефона 1
                    final int numberIndex = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeIndex = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phoneType = phones.getInt(typeIndex);
                    String phoneNumber = phones.getString(numberIndex);
                    phoneResult = phoneNumber;
                    phones.moveToNext();
                }
            }
            if (!phones.isClosed())
                phones.close();
        }
        return phoneResult;
    }

    private void SendSMSToSystem() {
        try{
            // An address-less smsto: URI leaves the recipient empty for the user to choose in the
            // SMS app.
            Uri smsToUri = Uri.parse("smsto:");//联系人地址，你可以试着移除这一参数
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            // The sms_body extra pre-fills the message text in the compose screen.
            intent.putExtra("sms_body",  targetUrl);
            localActivity.startActivity(intent);
        }catch (Exception e){
            // A failure to start the SMS app, such as no app handling the intent, is only logged.
            Log.d(TAG,"SMS_StartActivity"+e.toString());
        }
    }

}
