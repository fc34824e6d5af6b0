package com.pridelio.avatar.utils.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标记数据表名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    // 数据表名称
    String name() default "";

    // 在创建完数据表 后 需要执行的SQL命令
    String afterTableCreate ()default "";

}
