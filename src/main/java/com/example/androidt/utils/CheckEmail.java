/*
 * Validates email addresses with a regular expression. A console main reads lines from standard
 * input until end of stream and prints each line with a verdict message.
 */
package com.example.androidt.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CheckEmail {


    public static boolean  checkEmail(String string){
        String eml="\\w+([-+.]\\w+)*[@][a-z0-9]+([-.][a-z0-9]+)*[.]\\p{Lower}{2,}";
        return string.matches(eml);
    }
    public static void main(String[] args) throws Exception {
        BufferedReader reader=new BufferedReader(new InputStreamReader(System.in));
        while (true){
            String string=reader.readLine();
            if(string==null){
                break;
            }
            if(checkEmail(string)){
                System.out.println(string+"\n\ufffd\u01fa\u03f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
            }else{
                System.out.println(string+"\n\ufffd\ufffd\ufffd\u01fa\u03f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
            }
        }
    }
}
