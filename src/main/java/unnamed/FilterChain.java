package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Keeps per-chain lists of filter items, validators, key processors and value processors. When a
 * key and value are checked or rewritten, it runs them together with a context's matching lists,
 * the context's list first. register sorts items into lists by type. The check methods stop at the
 * first rejection, while the apply methods feed each step's result into the next. Lists stay null
 * until their first item arrives.
 */
public abstract class FilterChain {
  /**
   * register fills these lists by item type: Converter to mappers, Formatter to validators,
   * Validator to converters, Processor to postProcessors, ValueProcessor to formatters,
   * PostProcessor to valueProcessors.
   */
  public ArrayList mappers = null;
  public ArrayList validators = null;
  public ArrayList converters = null;
  public ArrayList formatters = null;
  public ArrayList postProcessors = null;
  public ArrayList filters = null;
  public ArrayList stringProcessors = null;
  public ArrayList valueProcessors = null;

  public final void register(Item item)
  {
    if (item == null)
    {
      return;
    }
    if ((item instanceof FilterItem)) {
      if (filters == null)
      {
        filters = new ArrayList();}
      filters.add((FilterItem)item);
    }
    if ((item instanceof Processor)) {
      if (postProcessors == null)
      {
        postProcessors = new ArrayList();}
      postProcessors.add((Processor)item);
    }
    if ((item instanceof ValueProcessor)) {
      if (formatters == null)
      {
        formatters = new ArrayList();}
      formatters.add((ValueProcessor)item);
    }
    if ((item instanceof PostProcessor)) {
      if (valueProcessors == null)
      {
        valueProcessors = new ArrayList();}
      valueProcessors.add((PostProcessor)item);
    }
    if ((item instanceof Validator)) {
      if (converters == null)
      {
        converters = new ArrayList();}
      converters.add((Validator)item);
    }
    if ((item instanceof Converter)) {
      if (mappers == null)
      {
        mappers = new ArrayList();}
      mappers.add((Converter)item);
    }
    if ((item instanceof Formatter)) {
      if (validators == null)
      {
        validators = new ArrayList();}
      validators.add((Formatter)item);
    }
    if ((item instanceof ArgumentItem)) {
      if (stringProcessors == null)
      {
        stringProcessors = new ArrayList();}
      stringProcessors.add((ArgumentItem)item);
    }
  }

  public final boolean checkConditions(FilterContext context, Object object, String key, Object value)
  {
    ArrayList arrayList = context.converters;
    if (arrayList != null)
    {
      for (int i = 0; i < arrayList.size(); i++) {
        Validator validator = (Validator)arrayList.get(i);
        if (!validator.validate())
        {
          return false;
        }
      }
    }
    if (converters != null) {
      for (int i = 0; i < converters.size(); i++) {
        Validator validator = (Validator)converters.get(i);
        if (!validator.validate()) {
          return false;
        }
      }
    }
    return true;
  }

  public final boolean checkFilters(FilterContext context, Object object, String key)
  {
    ArrayList arrayList = context.filters;
    if (arrayList != null) {
      for (int i = 0; i < arrayList.size(); i++) {
        FilterItem contextVerify = (FilterItem)arrayList.get(i);
        if (!contextVerify.accept()) {
          return false;
        }
      }
    }
    if (filters != null) {
      for (int i = 0; i < filters.size(); i++) {
        FilterItem contextVerify = (FilterItem)filters.get(i);
        if (!contextVerify.accept()) {
          return false;
        }
      }
    }
    return true;
  }

  public final String applyStringProcessors(FilterContext context, Object object, String key, Object value) {
    // Each Processor's result replaces the key, so the last processor's output is returned. With
    // no processors the incoming key comes back unchanged.
    ArrayList arrayList = context.postProcessors;
    if (arrayList != null) {
      for (int i = 0; i < arrayList.size(); i++) {
        Processor process = (Processor)arrayList.get(i);
        key = process.process();
      }
    }
    if (postProcessors != null) {
      for (int i = 0; i < postProcessors.size(); i++) {
        Processor process = (Processor)postProcessors.get(i);
        key = process.process();
      }
    }
    return key;
  }

  public final Object applyValueProcessors(FilterContext context, ValueHolder2 valueHolder, Object object, String key, Object value, int features) {
    // When WriteNonStringValueAsString is on for the writer or the field, a Number or Boolean is
    // first turned into a string. A Number with a field format such as "0.00" goes through
    // DecimalFormat, so 3.14159 gives "3.14". Otherwise toString gives "3.14159" or "true".
    if (value != null)
    {
      if ((SerializerFeature.isEnabled(context.writer.features, features, SerializerFeature.WriteNonStringValueAsString)
        || ((valueHolder != null) && (((FieldOptions) valueHolder.options).features & SerializerFeature.WriteNonStringValueAsString.mask) != 0))
        && ((value instanceof Number) || (value instanceof Boolean)))
      {
        String format = null;
        if ((value instanceof Number)
          && (valueHolder != null))
        {
          format = ((String) valueHolder.format);
        }
        if (format != null) {
          DecimalFormat decimalFormat = new DecimalFormat(format);
          value = decimalFormat.format(value);
        } else {
          value = value.toString();
        }
      }
      else if ((valueHolder != null) && (((FieldOptions) valueHolder.options).convertString))
      {
        value = StringUtils3.convert((String)value, Constants.DEFAULT, StringUtils3.defaultFlags);
      }
    }

    // Runs context ValueProcessors, this chain's ValueProcessors, context PostProcessors, then
    // this chain's PostProcessors, each replacing value in turn, even when value is null.
    if (context.formatters != null) {
      for (int i = 0; i < context.formatters.size(); i++) {
        ValueProcessor contextValueProcessor = (ValueProcessor)context.formatters.get(i);
        value = contextValueProcessor.apply();
      }
    }
    if (formatters != null) {
      for (int i = 0; i < formatters.size(); i++) {
        ValueProcessor valueProcessor = (ValueProcessor)formatters.get(i);
        value = valueProcessor.apply();
      }
    }
    if (context.valueProcessors != null) {
      for (int i = 0; i < context.valueProcessors.size(); i++) {
        PostProcessor processor = (PostProcessor)context.valueProcessors.get(i);
        value = processor.process();
      }
    }
    if (valueProcessors != null) {
      for (int i = 0; i < valueProcessors.size(); i++) {
        PostProcessor processor = (PostProcessor)valueProcessors.get(i);
        value = processor.process();
      }
    }
    return value;
  }
}
