/*
 * Maps a touch point to a grid cell index: the column is the quarter of the screen width holding
 * x, the row is y's band against 80 dp and 160 dp, and cells are numbered row by row from 0.
 */
package com.midanor.dtsubscribe.util;

import com.midanor.dtbase.utils.Tools;

public class PositionUtil {

    public static int getPosition(float x, float y){
        // Stays -1 when x is below 0 or past the screen width, because then no column branch
        // matches.
        int pos = -1;
        // Each bound is inclusive on the right, so an x exactly at width/4 lands in the first
        // column.
        if (x >= 0 && x <= Tools.getScreenWidth()/4){
            if (Tools.dp2px(80)>=y){
                pos =0;
            }else if(Tools.dp2px(160)>=y){
                pos =4;
            }else{
                pos = 8;
            }
        } else if(x > Tools.getScreenWidth()/4 && x <=  Tools.getScreenWidth()/2){
            if (Tools.dp2px(80)>=y){
                pos =1;
            }else if(Tools.dp2px(160)>=y){
                pos =5;
            }else{
                pos = 9;
            }
        }else if (x > Tools.getScreenWidth()/2 && x <=  Tools.getScreenWidth()*3/4){
            if (Tools.dp2px(80)>=y){
                pos =2;
            }else if(Tools.dp2px(160)>=y){
                pos =6;
            }else{
                pos = 10;
            }
        }else if (x > Tools.getScreenWidth()*3/4 && x <=  Tools.getScreenWidth()){
            if (Tools.dp2px(80)>=y){
                pos =3;
            }else if(Tools.dp2px(160)>=y){
                pos =7;
            } else {
                pos = -1;
            }
        }

        return pos;
    }

}
