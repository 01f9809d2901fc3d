/*
 * Receives VIEW intents that carry a URI, copies up to five path segments into the extras part1 to
 * part5 and starts StartActivity with them, then finishes. Other intents leave this screen showing
 * the start layout and do nothing more.
 */
package com.jalvaza.bistvapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public class DeepLink  extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_start);

                Intent intent = getIntent();
                // Forwarding happens only for a VIEW action with data; otherwise the activity is
                // not finished.
                if (intent.getDataString() != null && Intent.ACTION_VIEW.equals(intent.getAction())) {

                        List<String> params = intent.getData().getPathSegments();

                        String part1 = "";
                        String part2 = "";
                        String part3 = "";
                        String part4 = "";
                        String part5 = "";

                        // Each branch matches one exact segment count, so a path with more than
                        // five segments leaves every part empty; for example /a/b sets part1 "a",
                        // part2 "b" and the rest "".
                        if(params.size() > 0) {

                                if(params.size() == 1){
                                        part1 = params.get(0).toString();
                                }
                                if(params.size() == 2){
                                        part1 = params.get(0).toString();
                                        part2 = params.get(1).toString();
                                }
                                if(params.size() == 3){
                                        part1 = params.get(0).toString();
                                        part2 = params.get(1).toString();
                                        part3 = params.get(2).toString();
                                }
                                if(params.size() == 4){
                                        part1 = params.get(0).toString();
                                        part2 = params.get(1).toString();
                                        part3 = params.get(2).toString();
                                        part4 = params.get(3).toString();
                                }
                                if(params.size() == 5){
                                        part1 = params.get(0).toString();
                                        part2 = params.get(1).toString();
                                        part3 = params.get(2).toString();
                                        part4 = params.get(3).toString();
                                        part5 = params.get(4).toString();
                                }

                        }

                        Intent pc = new Intent(this, StartActivity.class);
                        // Missing parts are always sent as empty strings, so StartActivity
                        // receives all five extras.
                        pc.putExtra("part1", part1);
                        pc.putExtra("part2", part2);
                        pc.putExtra("part3", part3);
                        pc.putExtra("part4", part4);
                        pc.putExtra("part5", part5);
                        startActivity(pc);
                        // Removes this screen so Back does not return to it.
                        finish();

                }
        }
}
