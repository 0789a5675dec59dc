/*
 * Builds, for a requested type token, a map from name to field binding by walking the raw class
 * and each superclass up to Object, then passes that map and the constructor lookup from a to a
 * new s. A field is kept when the excluder c accepts it for serializing or for deserializing. Its
 * names come from its annotation or from the naming policy b, and each name maps to an r holding
 * the field and its type token. A name already taken makes the walk throw
 * IllegalArgumentException.
 */
package com.google.gson.jpush.internal.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q
  implements com.google.gson.jpush.am
{
  /**
   * Text placed between the declaring type and the earlier binding's g in the duplicate-name
   * exception message.
   */
  private static final String z;
  final com.google.gson.jpush.internal.f a;
  private final com.google.gson.jpush.j b;
  private final com.google.gson.jpush.internal.s c;
  
  static
  {
    // XOR-decodes the text with a five-value key
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    do
    {
      int key;
      switch (index % 5)
      {
      case 0: 
        key = 23;
        break;
      case 1: 
        key = 10;
        break;
      case 2: 
        key = 127;
        break;
      case 3: 
        key = 40;
        break;
      default: 
        key = 86;
      }
      chars[index] = ((char)(key ^ chars[index]));
      index++;
    } while (length > index);
    z = new String(chars).intern();
  }
  
  public q(com.google.gson.jpush.internal.f constructors, com.google.gson.jpush.j namingPolicy, com.google.gson.jpush.internal.s excluder)
  {
    a = constructors;
    b = namingPolicy;
    c = excluder;
  }
  
  /**
   * True only when the excluder's check returns false for both the field's declared type and the
   * field itself in the given direction.
   */
  private boolean a(Field field, boolean serialize)
  {
    com.google.gson.jpush.internal.s exclusions = c;
    return (!exclusions.a(field.getType(), serialize)) && (!exclusions.a(field, serialize));
  }
  
  /**
   * Interfaces give an empty map; otherwise subclass fields are added before their parents'
   * fields, because the walk starts at raw.
   */
  private Map<String, t> a(com.google.gson.jpush.k context, com.google.gson.jpush.a.a<?> type, Class<?> raw)
  {
    Map<String, t> result = new LinkedHashMap<>();
    if (raw.isInterface()) { return result;
    }
    Type declaredType = type.b();
    while (raw != Object.class)
    {
      Field[] fields = raw.getDeclaredFields();
      for (Field field : fields)
      {
        boolean serialize = a(field, true);
        boolean deserialize = a(field, false);
        if (serialize || deserialize)
        {
          field.setAccessible(true);
          Type fieldType = com.google.gson.jpush.internal.b.a(type.b(), raw, field.getGenericType());
          List<String> names = a(field);
          t previous = null;
          for (int i = 0; i < names.size(); i++)
          {
            String name = names.get(i);
            // Only the first name may serialize; alternate names are read-only, so output never
            // carries one field twice.
            if (i != 0) {
              serialize = false;
            }
            com.google.gson.jpush.a.a fieldToken = com.google.gson.jpush.a.a.a(fieldType);
            boolean primitive = com.google.gson.jpush.internal.af.a((Type) fieldToken.a());
            t replaced = result.put(name, new r(this, name, serialize, deserialize, context, field, fieldToken, primitive));
            // Only the first collision is kept, and the throw comes after all of the field's names
            // are inserted. For example, a parent field named "id" meets the child's "id" binding
            // and fails.
            if (previous == null) {
              previous = replaced;
            }
          }
          if (previous != null) {
            throw new IllegalArgumentException(declaredType + z + previous.g);
          }
        }
      }
      // Moves up one level by building a new token from the generic superclass, which raw then
      // follows until it reaches Object.
      type = com.google.gson.jpush.a.a.a(com.google.gson.jpush.internal.b.a(type.b(), raw, raw.getGenericSuperclass()));
      raw = type.a();
    }
    return result;
  }
  
  private List<String> a(Field field)
  {
    com.google.gson.jpush.j policy = b;
    com.google.gson.jpush.annotations.c annotation = field.getAnnotation(com.google.gson.jpush.annotations.c.class);
    // Order matters: index 0 is the only name that serializes, so the primary name goes first and
    // the alternates follow in array order.
    List<String> names = new LinkedList<>();
    if (annotation == null) {
      names.add(policy.a(field));
    } else {
      names.add(annotation.a());
      String[] alternates = annotation.b();
      for (String alternate : alternates) {
        names.add(alternate);
      }
    }
    return names;
  }
  
  @Override
  public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k context, com.google.gson.jpush.a.a<T> type)
  {
    Class<? super T> raw = type.a();
    s<T> adapter;
    // Primitive class tokens such as int fail isAssignableFrom, so this factory returns null for
    // them.
    if (!Object.class.isAssignableFrom(raw)) { adapter = null;
    } else {
      adapter = new s<>(a.a(type), a(context, type, raw), (byte)0);
    }
    return adapter;
  }
}
