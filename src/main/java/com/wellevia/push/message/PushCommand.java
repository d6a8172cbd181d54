/*
 * Serializable value object that carries a push command's id, subtype, result code, content, extra
 * data and string map between the code that builds it and the broadcast receivers that read it
 * back. Instances come from PushCommandBuilder, whose setters chain and whose build copies the
 * builder fields into the command. Dispatch later stamps the type through setType.
 */
package com.wellevia.push.message;

import com.wellevia.push.d.PushSdkException;

import java.io.Serializable;
import java.util.Map;

public class PushCommand implements Serializable {

    private int type;
    private String commandId;
    private int resultCode;
    private String extData;
    private int subType;
    private Map<String, String> extraMap;
    private String content;

    private PushCommand() {

    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCommandId() {
        return commandId;
    }

    public String getExtData() {
        return extData;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getSubType() {
        return subType;
    }

    @Override
    public String toString() {
        // The text leaves out commandId and extData, and the extra map is flattened by formatMap.
        return "PushCommand{" +
                "type=" + type +
                ", resultCode=" + resultCode +
                ", content='" + content + '\'' +
                ", extraMap=" + formatMap(extraMap) +
                '}';
    }

    /**
     * Only resultCode, commandId, subType, content, extraMap and extData are kept on the command.
     */
    public PushCommand(PushCommandBuilder pushCommandBuilder) {
        this.resultCode = pushCommandBuilder.resultCode;
        this.commandId = pushCommandBuilder.commandId;
        String commandValue = pushCommandBuilder.reservedC;
        this.subType = pushCommandBuilder.subType;
        String type = pushCommandBuilder.reservedE;
        String label = pushCommandBuilder.reservedF;
        this.content = pushCommandBuilder.content;
        String msgId = pushCommandBuilder.reservedH;
        String appKey = pushCommandBuilder.reservedI;
        this.extraMap = pushCommandBuilder.extraMap;
        this.extData = pushCommandBuilder.extData;
    }


    public String getContent() {
        return content;
    }

    /**
     * Writes each entry as "key : value" followed by a carriage return, so a map {a=1} gives "a :
     * 1\r". A null map gives an empty string, and so does an empty map.
     */
    private String formatMap(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry entry : map.entrySet()) {
            builder.append(entry.getKey()).append(" : ").append(entry.getValue()).append('\r');
        }
        return builder.toString();
    }

    public static final class PushCommandBuilder {
        /**
         * Defaults are resultCode 200 unless set and subType -1, which validate treats as not set.
         */
        int resultCode = 200;
        String commandId;
        String reservedC;
        int subType = -1;
        String reservedE;
        String reservedF;
        String content;
        String reservedH;
        String reservedI;
        Map<String, String> extraMap;
        private String extData;

        public PushCommandBuilder setSubType(int subType) {
            this.subType = subType;
            return this;
        }
        public PushCommandBuilder setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public PushCommandBuilder setCommandId(String commandId) {
            this.commandId = commandId;
            return this;
        }

        /**
         * Fails only when subType is still the -1 default; no other field is checked.
         */
        private void validate() throws PushSdkException {
            boolean valid = true;
            String message = "";
            if (-1 == subType) {
                message = "please set PushCommand subType !!!";
                valid = false;
            }
            if (!valid) {
                throw new PushSdkException(message);
            }
        }
        public PushCommandBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * A failed validation is printed and swallowed, so build still returns a command, with
         * subType -1 when none was set.
         */
        public PushCommand build() {
            try {
                validate();
            } catch (PushSdkException e) {
                e.printStackTrace();
            }
            return new PushCommand(this);
        }
    }
}
