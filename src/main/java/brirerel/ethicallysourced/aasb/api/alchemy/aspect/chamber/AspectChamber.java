package brirerel.ethicallysourced.aasb.api.alchemy.aspect.chamber;

import java.util.function.Predicate;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

import brirerel.ethicallysourced.aasb.api.alchemy.aspect.Essentia;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.IAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.ShapeAspect;
import brirerel.ethicallysourced.aasb.api.alchemy.aspect.WayAspect;
import brirerel.ethicallysourced.aasb.api.capability.aspect.IAspectHandler;
import brirerel.ethicallysourced.aasb.api.misc.Executor;
import brirerel.ethicallysourced.aasb.init.AlchInit;
import brirerel.ethicallysourced.aasb.util.Logger;

/**
 * Base implementation of a Chamber which contains an Essentia.<br>The stored Essentia can have any capacity
 * of any IAspect type with any amount of custom behavior.<br>However, it is <i>highly recommended</i> for custom Chamber types instead to
 * extend FormChamber/ShapeChamber/WayChamber and apply IFormHandler/IShapeHandler/IWayHandler to their interface.
 * <br><br>
 * Also see: {@link Essentia}
 * @param <A> The Aspect type that this Chamber will hold.
 */
public class AspectChamber<A extends IAspect<A>> implements IChamber<A>, IAspectHandler<A>, INBTSerializable<CompoundTag>
{
    public static final String TK_ESSENTIA = "StoredEssentia";

    private final int capacity;
    private final Predicate<A> test;
    /**
     * Empty is marked by holding the Essentia.EMPTY instance itself, compared by identity in
     * isEmpty, so always reset to it rather than to a zero-count stack.
     */
    protected Essentia<?> stack = Essentia.EMPTY;

    /**
     * Creates an AspectChamber that specifies which Aspects may be contained.
     * @param capacity The max in quintessence that is storable.
     * @param test A test function that will return true if queried Aspects are valid.
     */
    public AspectChamber(int capacity, Predicate<A> test)
    {
        this.capacity = capacity;
        this.test = test;
    }

    /**
     * Creates an AspectChamber that does not restrict which Aspects may be contained.
     * @param capacity The max in quintessence that is storable.
     */
    public AspectChamber(int capacity)
    {
        this(capacity, s -> true);
    }

    @Override
    public Essentia<A> getContents()
    {
        // Calling isEmpty first also resets a stack left at zero count, so callers never get one
        // back.
        return (Essentia<A>) (isEmpty() ? Essentia.EMPTY : stack);
    }

    @Override
    public int getCapacity()
    {
        return capacity;
    }

    @Override
    public int spaceLeft()
    {
        // Example: capacity 100 holding 30 leaves 70.
        return isEmpty() ? capacity : capacity - stack.getCount();
    }

    @Override
    public boolean isValid(A query)
    {
        return test.test(query);
    }

    @Override
    public boolean canFit(Essentia<A> query)
    {
        // The whole query must fit at once, and it must match the stored aspect unless the chamber
        // is empty.
        return !query.isEmpty() &&
                isValid(query) &&
                (isEmpty() || query.getAspect().equals(stack.getAspect())) &&
                query.getCount() <= spaceLeft();
    }

    @Override
    public int insert(Essentia<A> query, AspectAction action)
    {
        // Returns the amount not inserted; a rejected query comes back with its full count.
        if (canFit(query))
        {
            int q = query.getCount();
            int add = q <= spaceLeft() ? q : spaceLeft();
            if (action.execute() && add > 0)
            {
                // The first insert creates a new stack instead of growing the shared EMPTY
                // instance.
                if (isEmpty()) stack = new Essentia<>(query.getAspect(), add);
                else stack.grow(add);
                onChanged();
            }
            return q - add;
        }
        else return query.getCount();
    }

    @Override
    public Essentia<A> extract(Essentia<?> request, AspectAction action)
    {
        // Only a non-empty request of the stored aspect is served; its count is then capped by
        // extract(int).
        if (!request.isEmpty() && request.getAspect().equals(stack.getAspect()))
            return extract(request.getCount(), action);
        else return (Essentia<A>) Essentia.EMPTY;
    }

    @Override
    public Essentia<A> extract(int want, AspectAction action)
    {
        if (!isEmpty())
        {
            Essentia<A> essentia = (Essentia<A>) stack;
            int taken = want;
            int have = essentia.getCount();
            // Example: holding 10 and asked for 15, 10 are returned and the chamber is cleared.
            if (taken > have) taken = have;
            // The result is built from a clone, so the stored stack changes only under EXECUTE.
            Essentia<A> extracted = essentia.clone();
            extracted.setCount(taken);
            if (action.execute() && taken > 0)
            {
                int left = have - taken;
                if (left <= 0) forceClear();
                else
                {
                    stack.shrink(taken);
                    onChanged();
                }
            }
            return extracted;
        }
        else
        {
            forceClear();
            return (Essentia<A>) Essentia.EMPTY;
        }
    }

    @Override
    public boolean isEmpty()
    {
        // This check can also change state: a stack that reached zero without being reset is
        // logged and replaced by EMPTY.
        boolean empty = stack == Essentia.EMPTY;

        if (!empty && stack.isEmpty())
        {
            Logger.warn("AspectChamber.isEmpty()", "WrongEmptyState",
                    "A chamber was found to have not emptied properly. This has been corrected, but it is still a bug and should be reported!");
            stack = Essentia.EMPTY;
            return true;
        }
        return empty;
    }

    @Override
    public boolean clear()
    {
        stack = Essentia.EMPTY;
        return true;
    }

    @Override
    public void forceClear()
    {
        clear();
    }

    @Override
    public int getChamberCount()
    {
        return 1;
    }

    @Override
    public int getChamberCapacity(int idx)
    {
        return getCapacity();
    }

    /**
     * Unlike getContents, this returns a clone rather than the stored stack; idx is ignored as
     * there is one chamber.
     */
    @Override
    public Essentia<?> getChamberContents(int idx)
    {
        return isEmpty() ? Essentia.EMPTY : stack.clone();
    }

    @Override
    public boolean isPipe()
    {
        return false;
    }

    /**
     * The side is not checked; only free space matters.
     */
    @Override
    public boolean canAcceptFrom(Direction side)
    {
        return isEmpty() || spaceLeft() > 0;
    }

    /**
     * Returns the leftover count; the execute flag is turned into EXECUTE or SIMULATE.
     */
    @Override
    public int acceptFrom(Essentia<A> stack, Direction side, boolean execute)
    {
        if (canFit(stack) && canAcceptFrom(side))
            return insert(stack, execute ? AspectAction.EXECUTE : AspectAction.SIMULATE);
        else return stack.getCount();
    }

    /**
     * Written even when empty; deserializeNBT reads the same key back.
     */
    @Override
    public CompoundTag serializeNBT()
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_(TK_ESSENTIA, stack.serializeNBT());
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag)
    {
        CompoundTag essentiaTag = tag.m_128469_(TK_ESSENTIA);
        // An empty tag restores the EMPTY instance so the identity check in isEmpty still holds.
        if (essentiaTag.m_128456_()) stack = Essentia.EMPTY;
        else stack = Essentia.deserialize(essentiaTag);
    }

    /**
     * Examines the passed in Class and returns a representative implementation of an AspectHandler for the class' type.
     * @param clazz The class of the Aspect type.
     * @param capacity The max in quintessence the chamber can hold.
     * @param test A test function that will return true if queried Aspects are valid.
     * @param updater Called every time the stack contents change in the Chamber.
     */
    public static <A extends IAspect<A>> AspectChamber<A> create(Class<A> clazz, int capacity, Predicate<A> test, Executor updater)
    {
        // Picks the chamber family by testing a known instance of each family against the class;
        // the raw casts bridge the generic type.
        if (clazz.isInstance(WayAspect.EXAMPLE_WAY))
            return (AspectChamber<A>) (AspectChamber) new WayChamber(capacity, (Predicate) test){
                @Override
                protected void onChanged()
                {
                    updater.execute();
                }
            };
        if (clazz.isInstance(ShapeAspect.QUINTESSENCE))
            return (AspectChamber<A>) (AspectChamber) new ShapeChamber(capacity, (Predicate) test){
                @Override
                protected void onChanged()
                {
                    updater.execute();
                }
            };
        if (clazz.isInstance(AlchInit.MATERIA.get()))
            return (AspectChamber<A>) (AspectChamber) new FormChamber(capacity, (Predicate) test){
                @Override
                protected void onChanged()
                {
                    updater.execute();
                }
            };
        // For a class matching none of the three: capacity 1 and every aspect accepted, ignoring
        // the given capacity and test.
        return new AspectChamber<A>(1, s -> true){
            @Override
            protected void onChanged()
            {
                updater.execute();
            }
        };
    }

    /**
     * Listener method for when the stored Essentia content changes. Can be overridden to have custom behavior
     * when the Essentia stack is modified.
     */
    protected void onChanged(){}

    /**
     * This method is <b>only</b> meant to be used client-side for maintaining the correct information between client and
     * server in a GUI.<br>
     * Using it anywhere else will cause bugs.
     */
    public void setEssentiaThisIsMeantForClientSyncingForGUIDoNotUseThisToSetWorkServersidePlease(Essentia<A> stack)
    {
        // No validity, capacity or onChanged handling happens here.
        this.stack = stack;
    }
}
