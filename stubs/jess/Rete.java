// A stand-in for Jess (the Java Expert System Shell), written for this project: not the real Jess.
package jess;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * <p>A small rule engine for the part of the Jess language that this project uses:
 * ordered facts, deffacts, defrule (patterns with literals, variables joined across
 * patterns and predicate constraints such as ?a&amp;:(&lt; ?a 2), and test patterns),
 * defquery and run-query, deffunction, assert, reset, run, store, fetch, batch,
 * arithmetic, comparisons, eq, neq, and, or, not and external-addressp.</p>
 * <p>A rule with no patterns matches the fact (initial-fact) that reset asserts.
 * A rule fires once for each combination of facts that it matches.</p>
 */
public class Rete
{
	/**
	 * Reads and runs rule language text.
	 * 
	 * @param command One or more expressions.
	 * @return The value of the last expression.
	 */
	public Value executeCommand(String command) throws JessException
	{
		ValueVector expressions = Parser.Read(command);
		Value result = FALSE;
		for(int i = 0; i < expressions.size(); i++)
		{
			Value expression = expressions.get(i);
			try
			{
				result = Evaluate(expression, new HashMap());
			}
			catch(JessException xcp)
			{
				xcp.SetPlace(expression.line, expression.toString());
				throw xcp;
			}
		}
		return result;
	}

	/**
	 * Removes all facts, then asserts (initial-fact) and the facts of the deffacts.
	 */
	public void reset() throws JessException
	{
		facts.clear();
		fired.clear();
		// Fact numbers carry on from factsCount instead of starting again. In Jess, reset gives
		// (initial-fact) the number 0.
		AssertFact(new Fact("initial-fact", new ValueVector()));
		for(int i = 0; i < deffacts.size(); i++)
			AssertFact((Fact)deffacts.get(i));
	}

	/**
	 * Fires the rules while some rule matches facts it has not fired on.
	 * 
	 * @return The count of the fired rules.
	 */
	public int run() throws JessException
	{
		int firedCount = 0;
		boolean fFired = true;
		// Each pass fires only the first rule, in definition order, that has a combination of
		// facts it has not fired on, then matches every rule again. Jess instead picks among
		// activations by salience and its conflict resolution strategy.
		while(fFired)
		{
			fFired = false;
			for(int i = 0; i < rules.size() && !fFired; i++)
			{
				Rule rule = (Rule)rules.get(i);
				ArrayList matches = new ArrayList();
				Match(rule.patterns, 0, new HashMap(), new ArrayList(), matches);
				for(int j = 0; j < matches.size() && !fFired; j++)
				{
					Object[] match = (Object[])matches.get(j);
					String key = rule.name + match[0];
					if(fired.add(key))
					{
						for(int k = 0; k < rule.actions.size(); k++)
							Evaluate(rule.actions.get(k), (HashMap)match[1]);
						firedCount++;
						fFired = true;
					}
				}
			}
		}
		return firedCount;
	}

	/**
	 * Stores a value under a name, for the fetch function.
	 * 
	 * @param name The name.
	 * @param value A Value, or any other Java object (stored as an external address).
	 */
	public Value store(String name, Object value)
	{
		Value stored = value instanceof Value ? (Value)value : new Value(value);
		return (Value)storage.put(name, stored);
	}

	/**
	 * @param name The name.
	 * @return The value stored under the name, null if none.
	 */
	public Value fetch(String name)
	{
		return (Value)storage.get(name);
	}

	/**
	 * Runs a query.
	 * 
	 * @param name The name of the query.
	 * @param parameters Not used: the queries here take no parameters.
	 * @return An Iterator of the Tokens, one per combination of facts that matches the query.
	 */
	public Iterator runQuery(String name, ValueVector parameters) throws JessException
	{
		// The parameters are never bound to the query's variables. Jess binds them to the
		// variables the query declares.
		Rule query = (Rule)queries.get(name);
		if(query == null)
			throw new JessException("Rete.runQuery", "No such query:", name);
		ArrayList matches = new ArrayList();
		Match(query.patterns, 0, new HashMap(), new ArrayList(), matches);
		ArrayList tokens = new ArrayList();
		for(int i = 0; i < matches.size(); i++)
		{
			ArrayList matchedFacts = (ArrayList)((Object[])matches.get(i))[2];
			Fact[] tokenFacts = new Fact[matchedFacts.size() + 1];
			tokenFacts[0] = new Fact("__query-trigger-" + name, new ValueVector());
			for(int j = 0; j < matchedFacts.size(); j++)
				tokenFacts[j + 1] = (Fact)matchedFacts.get(j);
			tokens.add(new Token(tokenFacts));
		}
		return tokens.iterator();
	}

	/**
	 * Finds every way the patterns from the given one on match the facts.
	 * Each match is {a key of the matched facts' numbers, the bindings, the matched facts}.
	 */
	private void Match(ArrayList patterns, int index, HashMap bindings, ArrayList matched, ArrayList matches) throws JessException
	{
		if(index == patterns.size())
		{
			String key = "";
			for(int i = 0; i < matched.size(); i++)
				key += "," + ((Fact)matched.get(i)).id;
			matches.add(new Object[] {key, bindings, matched});
			return;
		}
		ValueVector pattern = (ValueVector)patterns.get(index);
		String head = pattern.get(0).stringValue(null);
		if(head.equals("test"))
		{
			if(Evaluate(pattern.get(1), bindings).IsTrue())
				Match(patterns, index + 1, bindings, matched, matches);
			return;
		}
		for(int i = 0; i < facts.size(); i++)
		{
			Fact fact = (Fact)facts.get(i);
			HashMap factBindings = new HashMap(bindings);
			if(fact.head.equals(head) && MatchFields(pattern, fact.fields, factBindings))
			{
				ArrayList factMatched = new ArrayList(matched);
				factMatched.add(fact);
				Match(patterns, index + 1, factBindings, factMatched, matches);
			}
		}
	}

	/**
	 * Matches the field constraints of a pattern (each a list of terms joined by &amp;)
	 * against the fields of a fact, binding variables.
	 */
	private boolean MatchFields(ValueVector pattern, ValueVector fields, HashMap bindings) throws JessException
	{
		if(pattern.size() - 1 != fields.size())
			return false;
		for(int i = 0; i < fields.size(); i++)
		{
			ValueVector terms = pattern.get(i + 1).listValue(null);
			for(int j = 0; j < terms.size(); j++)
			{
				Value term = terms.get(j);
				if(term.type() == RU.FUNCALL)
				{
					if(!Evaluate(term, bindings).IsTrue())
						return false;
				}
				else if(term.type() == RU.VARIABLE && !bindings.containsKey(term.stringValue(null)))
				{
					bindings.put(term.stringValue(null), fields.get(i));
				}
				else if(!AreEqual(Evaluate(term, bindings), fields.get(i)))
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * @return True if both are numbers of the same value, or equal values.
	 */
	private static boolean AreEqual(Value value1, Value value2) throws JessException
	{
		if(value1.IsNumber() && value2.IsNumber())
			return value1.floatValue(null) == value2.floatValue(null);
		return value1.equals(value2);
	}

	/**
	 * Adds a fact unless the same fact is there already.
	 */
	private Value AssertFact(Fact fact)
	{
		for(int i = 0; i < facts.size(); i++)
			if(((Fact)facts.get(i)).IsSame(fact))
				return FALSE;
		Fact added = new Fact(fact.head, fact.fields);
		added.id = ++factsCount;
		facts.add(added);
		return new Value(added);
	}

	/**
	 * Reads a fact written as (head field ...), evaluating its fields.
	 */
	private Fact ReadFact(Value written, HashMap bindings) throws JessException
	{
		ValueVector list = written.listValue(null);
		ValueVector fields = new ValueVector();
		for(int i = 1; i < list.size(); i++)
			fields.add(Evaluate(list.get(i), bindings));
		return new Fact(list.get(0).stringValue(null), fields);
	}

	/**
	 * Compiles the patterns of a rule or a query: each field becomes the list of its
	 * terms: variables, literals and the function calls written after ':'.
	 */
	private ArrayList ReadPatterns(ValueVector definition, int from, int to) throws JessException
	{
		ArrayList patterns = new ArrayList();
		for(int i = from; i < to; i++)
		{
			ValueVector written = definition.get(i).listValue(null);
			ValueVector pattern = new ValueVector().add(written.get(0));
			if(written.get(0).toString().equals("test"))
			{
				patterns.add(pattern.add(written.get(1)));
				continue;
			}
			ValueVector terms = null;
			boolean fJoined = true;
			for(int j = 1; j < written.size(); j++)
			{
				Value token = written.get(j);
				if(token.type() == RU.ATOM && token.toString().equals("&"))
				{
					fJoined = true;
					continue;
				}
				if(token.type() == RU.ATOM && token.toString().equals(":"))
				{
					token = written.get(++j);
				}
				else if(token.type() == RU.FUNCALL)
				{
					throw new JessException("defrule", "A list in a pattern must follow ':':", token.toString());
				}
				if(!fJoined)
				{
					pattern.add(new Value(terms, RU.LIST));
					terms = null;
				}
				if(terms == null)
					terms = new ValueVector();
				terms.add(token);
				fJoined = false;
			}
			if(terms != null)
				pattern.add(new Value(terms, RU.LIST));
			patterns.add(pattern);
		}
		if(patterns.size() == 0)
			patterns.add(new ValueVector().add(new Value("initial-fact", RU.ATOM)));
		return patterns;
	}

	/**
	 * @return The index of the first argument after the name and the optional documentation string.
	 */
	private static int SkipDocumentation(ValueVector definition)
	{
		return definition.size() > 2 && definition.get(2).type() == RU.STRING ? 3 : 2;
	}

	/**
	 * Evaluates a value read from text.
	 */
	Value Evaluate(Value expression, HashMap bindings) throws JessException
	{
		if(expression.type() == RU.VARIABLE)
		{
			Value bound = (Value)bindings.get(expression.stringValue(null));
			if(bound == null)
				throw new JessException("Rete.Evaluate", "No such variable:", expression.toString());
			return bound;
		}
		if(expression.type() != RU.FUNCALL)
			return expression;

		ValueVector call = expression.listValue(null);
		if(call.size() == 0 || call.get(0).type() != RU.ATOM)
			throw new JessException("Rete.Evaluate", "Not a function call:", expression.toString());
		String name = call.get(0).stringValue(null);

		// the functions that do not evaluate their arguments first
		if(name.equals("deffacts"))
		{
			for(int i = SkipDocumentation(call); i < call.size(); i++)
				deffacts.add(ReadFact(call.get(i), bindings));
			return TRUE;
		}
		if(name.equals("defrule") || name.equals("defquery"))
		{
			Rule rule = new Rule();
			rule.name = call.get(1).stringValue(null);
			int arrow = call.size();
			for(int i = 2; i < call.size(); i++)
				if(call.get(i).toString().equals("=>"))
					arrow = i;
			if(name.equals("defrule") && arrow == call.size())
				throw new JessException("defrule", "No '=>' in the rule", rule.name);
			rule.patterns = ReadPatterns(call, SkipDocumentation(call), arrow);
			for(int i = arrow + 1; i < call.size(); i++)
				rule.actions.add(call.get(i));
			if(name.equals("defquery"))
			{
				queries.put(rule.name, rule);
			}
			else
			{
				for(int i = 0; i < rules.size(); i++)
					if(((Rule)rules.get(i)).name.equals(rule.name))
						rules.remove(i);
				rules.add(rule);
			}
			return TRUE;
		}
		if(name.equals("deffunction"))
		{
			functions.put(call.get(1).stringValue(null), call);
			return TRUE;
		}
		if(name.equals("assert"))
		{
			Value result = FALSE;
			for(int i = 1; i < call.size(); i++)
				result = AssertFact(ReadFact(call.get(i), bindings));
			return result;
		}
		if(name.equals("and") || name.equals("or"))
		{
			boolean fAnd = name.equals("and");
			for(int i = 1; i < call.size(); i++)
				if(Evaluate(call.get(i), bindings).IsTrue() != fAnd)
					return fAnd ? FALSE : TRUE;
			return fAnd ? TRUE : FALSE;
		}

		ValueVector arguments = new ValueVector();
		for(int i = 1; i < call.size(); i++)
			arguments.add(Evaluate(call.get(i), bindings));

		ValueVector function = (ValueVector)functions.get(name);
		if(function != null)
		{
			ValueVector parameters = function.get(2).listValue(null);
			if(parameters.size() != arguments.size())
				throw new JessException(name, "Wrong count of arguments:", Integer.toString(arguments.size()));
			HashMap locals = new HashMap();
			for(int i = 0; i < parameters.size(); i++)
				locals.put(parameters.get(i).stringValue(null), arguments.get(i));
			Value result = FALSE;
			for(int i = function.size() > 3 && function.get(3).type() == RU.STRING ? 4 : 3; i < function.size(); i++)
				result = Evaluate(function.get(i), locals);
			return result;
		}
		return Builtin(name, arguments);
	}

	/**
	 * Runs a built-in function on evaluated arguments.
	 */
	private Value Builtin(String name, ValueVector arguments) throws JessException
	{
		if(name.equals("reset"))
		{
			reset();
			return TRUE;
		}
		// The arguments are ignored, so (run 5) fires until no rule matches. In Jess the argument
		// caps the count of firings.
		if(name.equals("run"))
			return new Value(run(), RU.INTEGER);
		if(name.equals("store"))
		{
			store(arguments.get(0).stringValue(null), arguments.get(1));
			return arguments.get(1);
		}
		if(name.equals("fetch"))
		{
			Value value = fetch(arguments.get(0).stringValue(null));
			return value == null ? new Value("nil", RU.ATOM) : value;
		}
		if(name.equals("run-query"))
			return new Value(runQuery(arguments.get(0).stringValue(null), arguments));
		if(name.equals("batch"))
		{
			String fileName = arguments.get(0).stringValue(null);
			try
			{
				return executeCommand(new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8));
			}
			catch(IOException xcp)
			{
				throw new JessException("batch", "Can not read the file", fileName);
			}
		}
		if(name.equals("external-addressp"))
			return arguments.get(0).type() == RU.EXTERNAL_ADDRESS ? TRUE : FALSE;
		if(name.equals("not"))
			return arguments.get(0).IsTrue() ? FALSE : TRUE;
		if(name.equals("eq") || name.equals("neq"))
		{
			boolean fEqual = true;
			for(int i = 1; i < arguments.size(); i++)
				fEqual = fEqual && arguments.get(0).equals(arguments.get(i));
			return fEqual == name.equals("eq") ? TRUE : FALSE;
		}
		if(name.equals("+") || name.equals("-") || name.equals("*") || name.equals("/"))
		{
			double result = arguments.get(0).floatValue(null);
			boolean fFloat = arguments.get(0).type() == RU.FLOAT || name.equals("/");
			for(int i = 1; i < arguments.size(); i++)
			{
				double argument = arguments.get(i).floatValue(null);
				fFloat = fFloat || arguments.get(i).type() == RU.FLOAT;
				if(name.equals("+"))
					result += argument;
				else if(name.equals("-"))
					result -= argument;
				else if(name.equals("*"))
					result *= argument;
				else
					result /= argument;
			}
			return fFloat ? new Value(result, RU.FLOAT) : new Value(result, RU.INTEGER);
		}
		if(name.equals("<") || name.equals(">") || name.equals("<=") || name.equals(">=") ||
			name.equals("=") || name.equals("<>"))
		{
			for(int i = 1; i < arguments.size(); i++)
			{
				double left = arguments.get(i - 1).floatValue(null);
				double right = arguments.get(i).floatValue(null);
				boolean fHolds = name.equals("<") ? left < right : name.equals(">") ? left > right :
					name.equals("<=") ? left <= right : name.equals(">=") ? left >= right :
					name.equals("=") ? left == right : left != right;
				if(!fHolds)
					return FALSE;
			}
			return TRUE;
		}
		throw new JessException("Rete.Evaluate", "No such function:", name);
	}

	/** A rule or a query: its name, its compiled patterns and, for a rule, its actions. */
	private static class Rule
	{
		String name;
		ArrayList patterns;
		ValueVector actions = new ValueVector();
	}

	static final Value TRUE = new Value("TRUE", RU.ATOM);

	static final Value FALSE = new Value("FALSE", RU.ATOM);

	private ArrayList facts = new ArrayList();

	private int factsCount = 0;

	private ArrayList deffacts = new ArrayList();

	private ArrayList rules = new ArrayList();

	private HashMap queries = new HashMap();

	private HashMap functions = new HashMap();

	private HashMap storage = new HashMap();

	/** The rules and the facts' numbers they have fired on. */
	private HashSet fired = new HashSet();
}
