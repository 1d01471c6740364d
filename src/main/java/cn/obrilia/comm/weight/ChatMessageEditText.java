/*
 * An AppCompatEditText subclass used as the chat text box, adding only the two standard
 * constructors.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * 底部聊天输入框  View
 */
public class ChatMessageEditText extends AppCompatEditText {
    public ChatMessageEditText(@NonNull Context context) {
        this(context, null);
    }

    public ChatMessageEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
