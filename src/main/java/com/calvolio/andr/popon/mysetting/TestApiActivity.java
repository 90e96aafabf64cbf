/*
 * A debug screen whose four tappable text views each start one diagnostic through onClick. Three
 * of them are network calls through MainHttp: a GET against the TAOBAO_BASE_URL host, and two form
 * POSTs with fixed parameters against two other hosts. Their outcomes are written to the log and
 * shown in a test toast. The fourth runs a shell ping of the API host on the work thread and
 * prints the parsed loss and latency to standard output. The views must be bound after the layout
 * is set, because binding looks them up in it.
 */
package com.calvolio.andr.popon.mysetting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.BaseTest;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestApiActivity extends BaseActivity {

    /**
     * The base URL is passed to MainHttp on every call rather than fixed once, which lets each
     * test target a different host.
     */
    private static final String TAOBAO_BASE_URL = "http://ip.taobao.com/";
    private static final String BASE_URL_186 = "http://203.0.113.186:8090/";
    private static final String BASE_URL_126 = "http://203.0.113.126:8080/";
    private static final String API = "openapi.example";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_taobao_api)
    TextView mTvTaobaoApi;
    @BindView(R.id.tv_ping)
    TextView mTvPing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_test);
        // Binding has to come after setContentView: it searches the inflated layout, and a
        // required view that is missing makes binding throw.
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        mToolbar.setTitle("测试");
        setSupportActionBar(mToolbar);
    }

    private void getTest() {
        // Retrofit calls onResponse for any HTTP reply, including 4xx and 5xx, so the toast shows
        // the status code. onFailure covers only transport errors and exceptions.
        MainHttp.getInstance().getTest(TAOBAO_BASE_URL, new Callback<BaseTest>() {
            @Override
            public void onResponse(Call<BaseTest> call, Response<BaseTest> response) {
                L.e("getTest", "response.code() = " + response.code());
                showToastByStrForTest("response.code() = " + response.code());
            }

            @Override
            public void onFailure(Call<BaseTest> call, Throwable t) {
                L.e("getTest", "Throwable = ", t);
                showToastByStrForTest("onFailure Throwable");
            }
        });

    }

    private void post186Api() {
        // The fixed form fields pageNo=1 and pageSize=1 ask for a single record.
        Map<String, String> data = new HashMap<String, String>();
        data.put("pageNo", "1");
        data.put("pageSize", "1");
        MainHttp.getInstance().post186Api(data, BASE_URL_186, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                L.e("post186Api", "response.code() = " + response.code());
                showToastByStrForTest("post186Api response.code() = " + response.code());
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e("post186Api", "Throwable = ", t);
                showToastByStrForTest("post186Api onFailure Throwable");
            }
        });
    }

    private void post126Api() {
        Map<String, String> data = new HashMap<String, String>();
        // The fixed form fields id=1 and relationId=1 serve as sample identifiers for the POST.
        data.put("id", "1");
        data.put("relationId", "1");
        MainHttp.getInstance().post126Api(data, BASE_URL_126, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                L.e("post126Api", "response.code() = " + response.code());
                showToastByStrForTest("post126Api response.code() = " + response.code());
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e("post126Api", "Throwable = ", t);
                showToastByStrForTest("post126Api onFailure Throwable");
            }
        });
    }

    // Pings the API host and prints packet loss and average latency
    private void getSnippet() {
        String packetLoss;
        String avgLatency;
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            // ping runs with -c 4, so it sends four echoes and then exits, which closes its output
            // and ends the read loop below.
            process = runtime.exec("ping -c 4 " + API);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The loop reads ping's standard output one line at a time until the process closes the
        // stream.
        BufferedReader buf = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String str = new String();
        try {
            while ((str = buf.readLine()) != null) {
                String lossKey = "packet loss";
                if (str.contains(lossKey)) {
                    // Summary line "4 packets transmitted, 4 received, 0% packet loss": receivedIndex + 10
                    // skips "received, " (8 + 2 chars), and the substring runs through "%", giving
                    // "0%".
                    int receivedIndex = str.indexOf("received");
                    int percentIndex = str.indexOf("%");
                    System.out.println("丢包率:" + str.substring(receivedIndex + 10, percentIndex + 1));
                    packetLoss = str.substring(receivedIndex + 10, percentIndex + 1);
                }

                String avgKey = "avg";
                if (str.contains(avgKey)) {
                    // Summary line "rtt min/avg/max/mdev = 10.123/20.456/30.789/4.000 ms":
                    // starting the search at index 20 skips the header's slashes, slashIndex lands after
                    // "10.123", and the substring stops at the next '.', giving "20".
                    int slashIndex = str.indexOf("/", 20);
                    int dotIndex = str.indexOf(".", slashIndex);
                    System.out.println("延迟:" + str.substring(slashIndex + 1, dotIndex));
                    // The suffix turns the example's "20" into "20ms".
                    avgLatency = str.substring(slashIndex + 1, dotIndex) + "ms";
                }
            }
        } catch (IOException e) {
            // A read error ends the loop. Any values already parsed have been printed by then.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_taobao_api, R.id.tv_ping, R.id.tv_186_api, R.id.tv_126_api})
    public void onClick(View view) {
        // The cases are the same four ids listed in @OnClick. Any other id matches no case and is
        // ignored.
        switch (view.getId()) {
            case R.id.tv_taobao_api:
                getTest();
                break;
            case R.id.tv_ping:
                // The four-echo ping blocks for seconds, so it runs on the work thread.
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        getSnippet();
                    }
                });
                break;
            case R.id.tv_186_api:
                post186Api();
                break;
            case R.id.tv_126_api:
                post126Api();
                break;
        }
    }
}
