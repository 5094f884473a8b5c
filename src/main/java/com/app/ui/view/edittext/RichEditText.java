package com.app.ui.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 可以带话题（#话题 ）的输入框。
 * 文字末尾正在输入话题（最后一个 # 之后还没有空白）时，把 "#xxx" 交给 searchCallBack，否则交空串；
 * insertTopic 登记过的话题在发布时按 id 取出
 */
public class RichEditText extends EditText {

    public interface searchCallBack {
        void searchCall(String s);
    }

    private searchCallBack mSearchCallBack;
    private final Map<String, Integer> mTopics = new LinkedHashMap<>();

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSearchCallBack != null) {
                    mSearchCallBack.searchCall(getTypingTopic(s.toString()));
                }
            }
        });
    }

    public void setSearchCallBack(searchCallBack callBack) {
        mSearchCallBack = callBack;
    }

    /**
     * 登记一个话题，name 不带 #
     */
    public void insertTopic(String name, int id) {
        mTopics.put(name, id);
    }

    /**
     * 登记过、且仍在文字里的话题 id
     */
    public List<Integer> getPublishData() {
        List<Integer> ids = new ArrayList<>();
        String text = getText().toString();
        for (Map.Entry<String, Integer> topic : mTopics.entrySet()) {
            if (containsTopic(text, topic.getKey())) {
                ids.add(topic.getValue());
            }
        }
        return ids;
    }

    /**
     * 文字里有 "#name"，且这一处不是另一个更长的已登记话题
     */
    private boolean containsTopic(String text, String name) {
        String tag = "#" + name;
        int index = text.indexOf(tag);
        while (index >= 0) {
            boolean longer = false;
            for (String other : mTopics.keySet()) {
                if (other.length() > name.length() && other.startsWith(name)
                        && text.startsWith("#" + other, index)) {
                    longer = true;
                    break;
                }
            }
            if (!longer) {
                return true;
            }
            index = text.indexOf(tag, index + 1);
        }
        return false;
    }

    /**
     * "今天 #跑" 得到 "#跑"；"#跑步 加油" 得到空串
     */
    private static String getTypingTopic(String text) {
        int index = text.lastIndexOf('#');
        if (index < 0) {
            return "";
        }
        String topic = text.substring(index);
        for (int i = 0; i < topic.length(); i++) {
            if (Character.isWhitespace(topic.charAt(i))) {
                return "";
            }
        }
        return topic;
    }
}
