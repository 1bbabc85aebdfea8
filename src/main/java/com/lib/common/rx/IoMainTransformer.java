package com.lib.common.rx;

import io.reactivex.a.class__2;
import io.reactivex.catch_;
import io.reactivex.interface_;
import io.reactivex.void_;

/**
 * Passes the same class__2.class__4() value to both of the first two operators.
 */
public class IoMainTransformer<T> implements interface_<T, T>{

    @Override
    public catch_<T> apply(void_<T> upstream) {
        return upstream
                .long__32(class__2.class__4())
                .switch__20(class__2.class__4())
                .import__119(io.reactivex.const_.finally_.import__2.import__5());
    }
}
