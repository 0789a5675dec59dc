package com.google.gson.jpush.internal.a;

import java.io.IOException;
import java.lang.reflect.Field;

final class r
  extends t
{
  final q f;
  final com.google.gson.jpush.k b;
  final Field c;
  final com.google.gson.jpush.a.a d;
  final boolean e;
  final com.google.gson.jpush.al<?> a;
  
  r(q factory, String name, boolean serialize, boolean deserialize, com.google.gson.jpush.k context, Field field, com.google.gson.jpush.a.a fieldType, boolean primitive)
  {
    super(name, serialize, deserialize);
    f = factory;b = context;c = field;d = fieldType;e = primitive;
    com.google.gson.jpush.annotations.b annotation = c.getAnnotation(com.google.gson.jpush.annotations.b.class);
    com.google.gson.jpush.al<?> adapter = null;
    if (annotation != null) { adapter = g.a(f.a, b, d, annotation);
    }
    if (adapter == null) { adapter = b.a(d);
    }
    a = adapter;
  }
  
  @Override
  final void a(com.google.gson.jpush.b.a reader, Object target)
    throws IllegalAccessException
  {
    Object value = a.a(reader);
    if ((value != null) || (!e)) { c.set(target, value);
    }
  }
  
  @Override
  final void a(com.google.gson.jpush.b.d writer, Object target)
    throws IOException, IllegalAccessException
  {
    Object value = c.get(target);
    new y(b, a, d.b()).a(writer, value);
  }
  
  @Override
  public final boolean a(Object target)
    throws IllegalAccessException
  {
    return (h) && (c.get(target) != target);
  }
}
