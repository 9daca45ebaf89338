/*
 * Resolves generic type variables against a concrete context type by walking its superclass and
 * interface declarations through reflection. resolve replaces a class's type variable with the
 * argument the context supplies for it. To do so, resolveTypeVariable asks getSupertype for the
 * declaring class's parameterized form as seen from the context. resolve then rebuilds
 * parameterized types whose arguments changed, using ParameterizedTypeImpl, which gives value
 * equality. getRawType maps a resolved type back to a Class.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * 泛型类型解析工具。
 */
public final class TypeResolver {

    public static Type resolve(Type typeAtDef, Class<?> typeContext, Type toResolve) {
        // typeAtDef - 上下文类型；typeContext - typeAtDef 对应的原始类；toResolve - 待解析的类型

        // 如果解析目标是类型变量，则从声明它的父类型中获取其实际类型
        while (toResolve instanceof TypeVariable) {
            TypeVariable<?> tvar = (TypeVariable<?>) toResolve;
            // The loop matters when one variable maps to another. For class StringList extends
            // ArrayList<String>, List's E first resolves to ArrayList's E, and the second pass
            // yields String.
            toResolve = resolveTypeVariable(typeAtDef, typeContext, tvar);
            if (toResolve == tvar) {
                // 无法进一步解析，直接返回
                return toResolve;
            }
        }

        // 如果解析目标是参数化类型，递归解析其每个参数类型
        if (toResolve instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) toResolve;

            boolean changed = false;
            Type[] args = p.getActualTypeArguments();
            for (int i = 0; i < args.length; i++) {
                Type resolvedTypeArgument = resolve(typeAtDef, typeContext, args[i]);
                if (resolvedTypeArgument != args[i]) {
                    if (!changed) {
                        // Cloned just before the first write, so p's array is never modified. When
                        // no argument changes, p itself is returned, which keeps the != test in
                        // enclosing calls accurate.
                        args = args.clone();
                        changed = true;
                    }
                    args[i] = resolvedTypeArgument;
                }
            }

            // The owner type is carried over so member raw types keep their owner.
            return changed ? new ParameterizedTypeImpl(p.getOwnerType(), p.getRawType(), args) : p;
        }

        // Wildcards, generic array types and plain classes are returned as they are, without
        // resolving anything inside them.
        return toResolve;
    }


    private static Type resolveTypeVariable(Type typeAtDef, Class<?> typeContext, TypeVariable<?> var) {
        GenericDeclaration declaration = var.getGenericDeclaration();//返回声明此类型变量的 GenericDeclaration 对象。
        // 如List<E>的E变量，则返回接口List对象
        Class<?> classDeclaration = declaration instanceof Class ? (Class<?>) declaration : null;
        // Variables declared by a method or constructor cannot be resolved from a class context,
        // so they come back unchanged and end resolve's loop.
        if (classDeclaration == null) {
            return var;
        }

        Type supertype = TypeResolver.getSupertype(typeAtDef, typeContext, classDeclaration);
        if (supertype instanceof ParameterizedType) {//如果为参数类型
            TypeVariable<?>[] typeParameters = classDeclaration.getTypeParameters();
            for (int index = 0; index < typeParameters.length; index++) {
                if (var.equals(typeParameters[index])) {
                    // The variable's position among the declaring class's parameters selects the
                    // matching argument: for Map<K,V> seen as Map<String,Integer>, V at index 1
                    // gives Integer.
                    return ((ParameterizedType) supertype).getActualTypeArguments()[index];
                }
            }
            throw new NoSuchElementException();
        }
        // A raw supertype, such as a class extending plain ArrayList, supplies no arguments, so
        // the variable stays unresolved.
        return var;
    }


    /**
     * Returns the generic form in which typeContext, directly or through ancestors, extends or
     * implements typeDeclaration; for StringList and ArrayList that is ArrayList<String>.
     * typeAtDef is returned only when both classes are the same, and the raw typeDeclaration is
     * returned when no path is found.
     */
    public static Type getSupertype(Type typeAtDef, Class<?> typeContext, Class<?> typeDeclaration) {
        // 如果typeContext就是声明该类型变量的接口或类，此时返回
        if (typeContext == typeDeclaration) {
            return typeAtDef;
        }

        if (typeDeclaration.isInterface()) {//如果typeDeclaration是接口
            Class<?>[] rawInterfaces = typeContext.getInterfaces();//返回该类或接口直接实现的类和接口的Class对象数组
            for (int i = 0, length = rawInterfaces.length; i < length; i++) {
                if (rawInterfaces[i] == typeDeclaration) {
                    // getInterfaces and getGenericInterfaces list the same interfaces in the same
                    // order, so index i picks the generic form of rawInterfaces[i].
                    return typeContext.getGenericInterfaces()[i];
                }

                // 某个接口继承自typeDeclaration，则继续向上寻找
                if (typeDeclaration.isAssignableFrom(rawInterfaces[i])) {
                    // Only direct interfaces are compared; the first one that extends
                    // typeDeclaration is followed recursively, with its generic form as the new
                    // context.
                    return getSupertype(typeContext.getGenericInterfaces()[i], rawInterfaces[i], typeDeclaration);
                }
            }
        }

        // 沿父类链向上查找，直到Object类
        if (!typeContext.isInterface()) {
            while (typeContext != Object.class) {
                Class<?> rawSupertype = typeContext.getSuperclass();//获取父类类型
                if (rawSupertype == typeDeclaration) {
                    return typeContext.getGenericSuperclass();
                }
                //如果rawSupertype是typeDeclaration的子类型，则继续向上寻找
                if (typeDeclaration.isAssignableFrom(rawSupertype)) {
                    return getSupertype(typeContext.getGenericSuperclass(), rawSupertype, typeDeclaration);
                }
                typeContext = rawSupertype;
            }
        }

        return typeDeclaration;
    }

    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (!(type instanceof TypeVariable)) {
            throw new IllegalArgumentException("not supported: " + type.getClass());
        }
        // A type variable maps to the raw class of its first bound, so T extends Number &
        // Comparable<T> gives Number; Object is used when there are no bounds.
        TypeVariable<?> variable = (TypeVariable<?>) type;
        return variable.getBounds().length == 0 ? Object.class : getRawType(variable.getBounds()[0]);
    }


    /**
     * Immutable ParameterizedType that compares equal to any ParameterizedType with an equal
     * owner, raw type and arguments.
     */
    public static final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
        private final Type   ownerType;
        private final Type   rawType;
        private final Type[] typeArguments;
        private static final long serialVersionUID = 0;


        public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
            if (rawType instanceof Class) {
                Class<?> rawTypeAsClass   = (Class<?>) rawType;
                boolean  isStaticOrTopLevelClass =
                        (Modifier.isStatic(rawTypeAsClass.getModifiers()) || rawTypeAsClass.getEnclosingClass() == null);
                // A non-static nested class needs an owner type; static nested classes and
                // top-level classes may have a null owner.
                if ((ownerType != null || isStaticOrTopLevelClass) == false) {
                    throw new IllegalArgumentException();
                }
            }

            this.ownerType = ownerType == null ? null : TypeResolver.canonicalize(ownerType);
            this.rawType = TypeResolver.canonicalize(rawType);
            // Cloned here and again in getActualTypeArguments, so callers hold no array that
            // aliases the stored arguments.
            this.typeArguments = typeArguments.clone();
            for (int t = 0; t < this.typeArguments.length; t++) {
                this.typeArguments[t].getClass(); // requireNonNull
                // 基本类型不能作为类型参数
                if (this.typeArguments[t] instanceof Class && ((Class<?>) this.typeArguments[t]).isPrimitive()) {
                    throw new IllegalArgumentException();
                }
                // Nested parameterized arguments are rebuilt as ParameterizedTypeImpl too, so the
                // whole tree uses this implementation.
                this.typeArguments[t] = TypeResolver.canonicalize(this.typeArguments[t]);
            }
        }

        @Override
        public Type[] getActualTypeArguments() {
            return typeArguments.clone();
        }

        @Override
        public Type getOwnerType() {
            return ownerType;
        }

        @Override
        public Type getRawType() {
            return rawType;
        }


        @Override
        public boolean equals(Object other) {
            if (other instanceof ParameterizedType) {
                ParameterizedType that = (ParameterizedType) other;
                if (this == that) {
                    return true;
                }
                Type thatOwner   = that.getOwnerType();
                Type thatRawType = that.getRawType();
                // Owner and raw type may come from other implementations, so they are compared
                // with equals after an identity shortcut.
                return (ownerType == thatOwner || ownerType != null && ownerType.equals(thatOwner))
                               && (rawType == thatRawType || rawType != null && rawType.equals(thatRawType))
                               && Arrays.equals(typeArguments, that.getActualTypeArguments());
            }
            return false;
        }


        @Override
        public int hashCode() {
            return Arrays.hashCode(typeArguments) ^ rawType.hashCode() ^ (ownerType == null ? 0 : ownerType.hashCode());
        }


        @Override
        public String toString() {
            // Capacity estimate of about 30 characters per raw type and argument; the owner type
            // is not printed.
            StringBuilder stringBuilder = new StringBuilder((1 + typeArguments.length) * 30);
            stringBuilder.append(rawType instanceof Class ? ((Class<?>) rawType).getName() : rawType);
            if (typeArguments.length == 0) {
                return stringBuilder.toString();
            }
            stringBuilder.append("<").append(typeArguments[0] instanceof Class ? ((Class<?>) typeArguments[0]).getName() : typeArguments[0]);
            for (int i = 1; i < typeArguments.length; i++) {
                stringBuilder.append(", ").append(typeArguments[i] instanceof Class ? ((Class<?>) typeArguments[i]).getName() : typeArguments[i]);
            }
            return stringBuilder.append(">").toString();
        }
    }

    public static Type canonicalize(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;

        } else if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            // Any ParameterizedType is rebuilt, including one already of this class, which also
            // canonicalizes its owner and arguments.
            return new ParameterizedTypeImpl(p.getOwnerType(), p.getRawType(), p.getActualTypeArguments());
        }
        return type;
    }
}
